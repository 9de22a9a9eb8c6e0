package mainpage

import androidx.lifecycle.Observer
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity

/**
 * Follows the day (kind 0) or week (kind 1) chosen in the UI state and refreshes the main screen's
 * coin badge for it.
 */
class SelectionObserver(private val activity: MainActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        activity.updateStatusBar()
    }
}
