package app.dialog.habit

import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity

/**
 * Callbacks of the backup page's dialogs, chosen by kind. Kind 1: the restore-choice dialog was
 * dismissed, so the backup result is cleared and handled only once.
 */
class BackupDialogCallback(
    private val activity: GoogleBackupActivity,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> activity.backupViewModel.backupStatus.value = null
        }
        return Unit
    }
}
