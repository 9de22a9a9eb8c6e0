package app.habits.ui

/**
 * Second-button callback of a titled dialog (DialogHelper.showDialogWithTitle): kind 1 hands the
 * dialog on to [action].
 */
class HabitListItem(private val kind: Int, private val action: (Any?) -> Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> action(p1)
        }
    }
}
