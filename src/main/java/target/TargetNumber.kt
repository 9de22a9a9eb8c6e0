package target

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity

/** The target of a habit as the older backfill list shows it. */
object TargetNumber {
    /**
     * The habit's check-ins asked for in each unit of its repeat (record_count_in_unit_time),
     * appended to [builder] and followed by [suffix].
     */
    @JvmStatic
    fun getTaregetNumber(habit: HabitsEntity, builder: StringBuilder, suffix: String): String =
        builder.append(habit.record_count_in_unit_time).append(suffix).toString()
}
