/*
 * Records a backfill check-in for one habit at timeMillis and then reports the outcome on the
 * record screen. doInBackground sends a CheckInRequest and marks HomeViewModel as updating on
 * success, while onPostExecute reads a TaskState from its argument. On CheckInSuccess it shows the
 * coin change, stores the backfill time and opens the congratulation dialog with a CallbackAction
 * for the adapter. The other listed states each get a warning toast.
 */
package app.group.list

import app.dratevik.event.CheckInRequest
import app.dratevik.event.CheckInSuccess
import app.dratevik.event.TaskEmptyState
import app.dratevik.event.TaskNotStart
import app.dratevik.event.TaskState
import app.files.BackgroundTask
import app.habits.HabitRecordRepository
import app.habits.ui2.HomeViewModel
import app.lifecycle.SharedUtils
import app.reward.showCongratulationDialog
import app.toast.ToastHelper
import app.util.CallbackAction
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.RecordCheckInHelper
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip

class RecordBackfillTask(
    val habit: HabitsEntity,
    val timeMillis: Long,
    val repeatUnit: Int,
    val recordEntity: HabitWithRecordEntity,
    val amountStr: String?,
    val adapter: HabitRecordAdapter
) : BackgroundTask() {

    override fun doInBackground(): TaskState? {
        // The request is tagged with the BACKFILL source.
        val taskResult = RecordCheckInHelper.resolveCheckIn(
            CheckInRequest(
                habit, timeMillis,
                source = HabitRecordCoreHelper.Source.BACKFILL
            )
        )

        // HomeViewModel.updating is set only on success; every other result leaves it untouched.
        if (taskResult is CheckInSuccess) {
            HomeViewModel.updating = true
        }

        return taskResult
    }

    /**
     * The adapter's loading flag is cleared on every path except success. On success the method
     * returns before the reset and hands the adapter to the dialog's CallbackAction instead. A
     * missing habitsEntity also clears the flag and stops.
     */
    override fun onPostExecute(result: Any?) {
        val taskState = result as TaskState?
        val habitsEntity = recordEntity.habitsEntity ?: run { adapter.loading = false; return }
        val activity = adapter.activity

        if (taskState is CheckInSuccess) {
            val addCoinStr = taskState.realCoin
            // The tip needs the previous amount, and any string that fails to parse counts as 0.0.
            // For example, amountStr "10" and realCoin "2.5" sum to 12.5, which formatPrice turns
            // into the new total.
            if (amountStr != null) {
                val coinTypeEntity = recordEntity.coinTypeEntity
                val addUUID = taskState.recordEntity.coinTypeUUID
                val totalAmount = SharedUtils.addDecimal(
                    SharedUtils.parseDoubleLoose(amountStr) ?: 0.0,
                    SharedUtils.parseDoubleLoose(addCoinStr) ?: 0.0
                )
                val totalCoinsStr = HabitRecordRepository.formatPrice(totalAmount)
                CoinChangeFloatingTip.showCoinChange(activity, coinTypeEntity, addUUID, amountStr, totalCoinsStr, addCoinStr)
            }

            b_2.r(activity)
            // The day of the last backfill, which RecordBQActivity reads to hide its hint for a day.
            app.helpers.AppUtils.setSharedPrefString(activity, "status", "BQRecordDay", "" + System.currentTimeMillis())

            showCongratulationDialog(
                activity.supportFragmentManager,
                activity,
                habitsEntity,
                taskState.recordEntity.recordTimeLong,
                taskState.countInCurUnit,
                taskState.shouldShowTargetDialog,
                CallbackAction(7, adapter)
            )
            return
        }

        // Any state not listed here shows no toast but still clears loading.
        if (taskState is TaskNotStart) {
            ToastHelper.showWarnWithFlag(activity.getString(2132018400), false)
        } else if (taskState == TaskEmptyState.PENDING) {
            ToastHelper.showWarnWithFlag(activity.getString(2132018401), false)
        } else if (taskState == TaskEmptyState.COMPLETED) {
            ToastHelper.showWarnWithFlag(activity.getString(2132018475), false)
        }

        adapter.loading = false
    }
}
