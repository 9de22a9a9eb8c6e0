package dialog

import app.util.Task

/**
 * Answer of a confirm dialog: confirm() on the positive button, cancel() on the negative one. It is
 * the dialog's [Task], whose execute() is the confirmation.
 */
interface DialogCallback : Task {
    fun confirm()

    override fun cancel()

    override fun execute() = confirm()
}
