package dialog

import android.view.View
import app.dialog.habit.GoogleBackupRunnable
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity

/**
 * The buttons of the backup screen, by [kind]: 0 local backup, 1 local restore (pick a backup
 * file), 2 back, 3 Google Drive backup, 4 Google Drive restore. Restores first make sure of the
 * calendar permissions, since restored data may write calendar events.
 */
class BackupClickListener(val activity: GoogleBackupActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> GoogleBackupRunnable(activity, 2).run()
            1 -> activity.ensureCalendarThen(GoogleBackupRunnable(activity, 0))
            2 -> activity.finish()
            3 -> GoogleBackupRunnable(activity, 3).run()
            else -> activity.ensureCalendarThen(GoogleBackupRunnable(activity, 4))
        }
    }
}
