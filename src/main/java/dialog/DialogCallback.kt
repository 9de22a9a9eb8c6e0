package dialog

/** Answer of a confirm dialog: confirm() on the positive button, cancel() on the negative one. */
interface DialogCallback {
    fun confirm()

    fun cancel()
}
