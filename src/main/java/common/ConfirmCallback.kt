package common

/** Answer to a confirmation dialog: [confirm] when the user goes on, [cancel] when the user backs out. */
interface ConfirmCallback {
    fun confirm()
    fun cancel()
}
