/*
 * Forwards each of the four timer event streams from HabitListAdapter to refreshTask; every index,
 * 0 through 3 or any other, takes that same path.
 */
package app.group.list

import com.peldelin.todolist.plan.wish.data.entity.TaskEntity

class TaskEntityAction2(private val adapter: HabitListAdapter, private val index: Int) :
    Function1<TaskEntity, Unit> {
    override fun invoke(practice: TaskEntity) {
        when (index) {
            0 -> {
                adapter.refreshTask(practice)
            }

            1 -> {
                adapter.refreshTask(practice)

            }

            2 -> {
                adapter.refreshTask(practice)

            }

            else -> {
                adapter.refreshTask(practice)

            }

        }
    }
}
