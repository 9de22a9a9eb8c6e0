package app.habititem.support

import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import recycler.HabitViewHolder

/**
 * Records the check-in once the finish animation has played, with the time of the tap. A missing
 * entity records nothing.
 */
class ActionFinishRunnable(
    private val entity: HabitWithRecordEntity?,
    private val helper: HabitItemHelper,
    private val holder: HabitViewHolder,
    private val recordTime: Long
) : Runnable {
    override fun run() {
        val item = entity ?: return
        helper.recordTask(item, holder, recordTime, HabitToggleAction(item, helper, 0))
    }
}
