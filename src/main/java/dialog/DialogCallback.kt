package dialog

/**
 * Answer of a confirm dialog: confirm() on the positive button, cancel() on the negative one. It is
 * the dialog helpers' Task, whose execute() is the confirm.
 */
interface DialogCallback : app.util.Task {
    fun confirm()

    override fun execute() = confirm()

    override fun cancel()
}
