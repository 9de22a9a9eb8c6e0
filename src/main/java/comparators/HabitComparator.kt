package comparators

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity

/** Orders habits by the value of [key], smaller first (nulls first). [kind] 5 is that ascending order. */
class HabitComparator(val kind: Int, val key: (HabitsEntity) -> Comparable<*>?) : Comparator<HabitsEntity> {
    override fun compare(a: HabitsEntity, b: HabitsEntity): Int = compareValues(key(a), key(b))
}
