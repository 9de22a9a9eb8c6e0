/*
 * Forwards a TaskEntity event to HabitListAdapter2.onTaskChanged. Every type value takes that same
 * path, and a null value throws on the !!.
 */
package app.group.list

import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import app.functions.Action

class TaskEntityObserver(
    val owner: HabitListAdapter2,
    val type: Int
) : Action {

    override fun invoke(value: Any?): Unit {
        val entity = value as TaskEntity?
        when (type) {
            0 -> owner.onTaskChanged(entity!!)
            1 -> owner.onTaskChanged(entity!!)
            2 -> owner.onTaskChanged(entity!!)
            else -> owner.onTaskChanged(entity!!)
        }
    }
}
