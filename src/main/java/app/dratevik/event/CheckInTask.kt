/*
 * Runs a habit check-in in the background and reports the outcome to a TaskCallback.
 * doInBackground turns the constructor values into a CheckInRequest for RecordCheckInHelper.
 * onPostExecute then maps the returned TaskState to one callback method.
 */
package app.dratevik.event

import app.files.BackgroundTask
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper.Source
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.RecordCheckInHelper

class CheckInTask(
    private val habit: HabitsEntity,
    private val recordTime: Long,
    private val rating: Float,
    private val fromWidget: Boolean,
    private val listener: TaskCallback,
) : BackgroundTask() {
    override fun doInBackground(): TaskState {
        return RecordCheckInHelper.resolveCheckIn(
            CheckInRequest(
                habit = habit,
                recordTime = recordTime,
                rating = rating,
                source = if (fromWidget) {
                    Source.WIDGET
                } else {
                    Source.TIMER_CHECK_IN
                },
            ),
        )
    }

    override fun onFailure(e: Throwable) {
        super.onFailure(e)
        listener.onError(e)
    }

    override fun onPostExecute(result: Any?) {
        // A result that is not a TaskState throws ClassCastException here.
        result as TaskState
        when (result) {
            is CheckInSuccess -> {
                listener.onResult(result)
                listener.onStateChanged(result.countInCurUnit, true)
            }

            TaskEmptyState.PENDING -> {
                listener.onStart()
            }

            is TaskNotStart -> {
                listener.onProgress(result.diffStartDay)
            }

            TaskEmptyState.COMPLETED -> {
                listener.onComplete()
            }

            else -> {
                listener.onStateChanged(0, false)
            }
        }
    }
}
