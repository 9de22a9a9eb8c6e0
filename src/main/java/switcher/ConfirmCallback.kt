package switcher

/** Answer to a confirmation: [execute] when the user goes on, [cancel] when the user backs out. */
interface ConfirmCallback {
    fun execute()
    fun cancel()
}
