package app.group.list

import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import functions.Action

/**
 * Forwards a timer event to owner.onTaskChanged. type only tells the four streams apart and every
 * type is handled the same way; a null entity throws.
 */
class TaskEntityObserver(
    val owner: HabitListAdapter2,
    val type: Int
) : Action<TaskEntity?, Unit> {

    override fun invoke(entity: TaskEntity?): Unit {
        when (type) {
            0 -> owner.onTaskChanged(entity!!)
            1 -> owner.onTaskChanged(entity!!)
            2 -> owner.onTaskChanged(entity!!)
            else -> owner.onTaskChanged(entity!!)
        }
    }
}
