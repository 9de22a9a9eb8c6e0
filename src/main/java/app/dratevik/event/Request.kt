/*
 * The input for one check-in: the habit, the time, a rating that defaults to 1, the source, and
 * optional preloaded records and current-unit count.
 */
package app.dratevik.event

import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper.Source
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity

data class CheckInRequest(
    val habit: HabitsEntity,
    val recordTime: Long,
    val rating: Float = 1f,
    val source: Source,
    val existingRecords: List<HabitsRecordEntity>? = null,
    val currentUnitRecordedCount: Int? = null,
)
