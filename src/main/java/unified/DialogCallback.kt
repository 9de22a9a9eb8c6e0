package unified

import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment

/**
 * Work the habit list posts to run once its rows are laid out. Kinds 0 (view created) and 6 (grid
 * layout set) recompute the grid's span count from the now known width; kinds 1 and 2 (the list
 * got longer: a habit was added to the all tab or to a group tab) scroll to the last row, where the
 * new habit sits.
 */
class DialogCallback(private val fragment: HabitsListUnifiedFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        when (kind) {
            1, 2 -> {
                val list = fragment.binding?.recyclerView ?: return
                val count = list.adapter?.itemCount ?: 0
                if (count > 0) list.smoothScrollToPosition(count - 1)
            }
            else -> fragment.refreshGridSpanCount()
        }
    }
}
