/*
 * Pairs a record with its linked habit or wish. getContentText returns the habit's content first,
 * else the wish's, else an empty string.
 */
package app.dratevik.event

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity

/**
 * 关联了习惯或愿望
 */
data class DraneNixWithInfo(
    val draneNixEntity: DraneNixEntity,
    val habits: HabitsEntity?,
    val wish: WishEntity?
) {
    fun getContentText(): String {
        if (habits != null) {
            return habits.content
        }
        if (wish != null) {
            return wish.wish_content
        }
        return ""
    }
}
