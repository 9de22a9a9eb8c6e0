/*
 * Adapts a one-argument Action into a call to the adapter's onTaskUpdated, and every kind value
 * leads to that same call.
 */
package app.group.list

import app.functions.Action
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity

class TaskEntityAction(private val kind: Int, private val owner: WishListAdapter) : Action {
    override fun invoke(p1: Any?): Any? {
        // An argument that is not a TaskEntity, or is null, throws.
        val t = p1 as TaskEntity?
        when (kind) {
            0 -> owner.onTaskUpdated(t!!)
            1 -> owner.onTaskUpdated(t!!)
            2 -> owner.onTaskUpdated(t!!)
            else -> owner.onTaskUpdated(t!!)
        }
        return Unit
    }
}
