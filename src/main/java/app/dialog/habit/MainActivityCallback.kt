package app.dialog.habit

import androidx.fragment.app.DialogFragment
import app.functions.Action
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity

/**
 * MainActivity's callbacks, by kind: 0 back press (back to the first tab, else leave),
 * 1 coin totals changed, 2 a dialog to show, 3 habits changed, 4 wishes changed. 1, 3 and 4
 * refresh the coin badge, whose totals follow the records, habits and wishes.
 */
class MainActivityCallback(private val activity: MainActivity, private val kind: Int) : Action {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val pager = activity.binding?.pager
                if (pager != null && pager.currentItem != 0) {
                    pager.currentItem = 0
                } else {
                    activity.finish()
                }
            }
            2 -> {
                val dialog = value as? DialogFragment
                if (dialog != null && !activity.supportFragmentManager.isStateSaved) {
                    dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
                }
            }
            else -> activity.updateStatusBar()
        }
        return Unit
    }
}
