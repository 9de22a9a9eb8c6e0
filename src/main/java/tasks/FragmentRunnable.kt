package tasks

import com.peldelin.todolist.plan.wish.ui.fragment.habits.BaseHabitsListFragment

/**
 * Posted by the older habit lists when their list got longer (kind 15 the single-group list,
 * 14 the grouped one): scrolls to the last row, where the new habit sits.
 */
class FragmentRunnable(private val kind: Int, private val fragment: BaseHabitsListFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        val list = fragment.binding?.recyclerView ?: return
        val count = list.adapter?.itemCount ?: 0
        if (count > 0) list.smoothScrollToPosition(count - 1)
    }
}
