/*
 * Wraps a HabitWithRecordEntity for list display. copy duplicates the wrapped entity through
 * copySelf, and equality and hash code defer to that entity, so two wrappers of equal entities
 * compare equal.
 */
package app.habititem.support

import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity

class HabitItemShowEntity(val habitWithRecordEntity: HabitWithRecordEntity) : Copyable {
    override fun copy(): Copyable {
        return HabitItemShowEntity(habitWithRecordEntity.copySelf())
    }

    val groupId: Int get() {
        // With no habitsEntity the group id is -100.
        return habitWithRecordEntity.habitsEntity?.group_id ?: -100
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HabitItemShowEntity) return false
        if (habitWithRecordEntity != other.habitWithRecordEntity) return false
        return true
    }

    override fun hashCode(): Int {
        return habitWithRecordEntity.hashCode()
    }

    override fun toString(): String {
        return "HabitItemShowEntity(habitWithRecordEntity=$habitWithRecordEntity)"
    }
}
