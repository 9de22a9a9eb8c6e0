/*
 * Acts as a no-argument function that passes the habit's id, count, recording style, unit count
 * and record time to the launcher's start, then runs the optional callback.
 */
package app.reward

import android.content.Context
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixLauncher

class HabitRecordAction(
    val context:Context?,
    val habit:HabitsEntity,
    val count:Int,
    val recordTime:Long,
    val callback: (()->Unit)?
):()->Unit {
    /**
     * context must be non-null here, and the callback runs only after start returns.
     */
    override fun invoke() {
        DraneNixLauncher.start(
            context!!,
            habit.habits_id,
            0L,
            count,
            habit.draneNixRecordTimeStyle,
            habit.record_count_in_unit_time,
            recordTime,
            196
        )
        callback?.invoke()
    }
}
