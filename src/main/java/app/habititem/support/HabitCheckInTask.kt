/*
 * Checks a habit in and turns the outcome into UI feedback. doInBackground sends a normal check-in
 * request to RecordCheckInHelper.resolveCheckIn, and onPostExecute receives that result as a
 * TaskState. A CheckInSuccess shows the coin change tip, may mark the default habit as lastHabitId
 * and reports the record to finishCallback. Every other state shows at most one message and
 * refreshes the list, as does any exception in these steps.
 */
package app.habititem.support

import android.util.Log
import app.dratevik.event.CheckInRequest
import app.dratevik.event.CheckInSuccess
import app.dratevik.event.TaskEmptyState
import app.dratevik.event.TaskNotStart
import app.dratevik.event.TaskState
import app.files.BackgroundTask
import app.habits.HabitRecordRepository
import app.habits.UiStateHolder
import app.helpers.AppUtils
import app.lifecycle.SharedUtils
import app.records.RecordCallback
import app.toast.ToastHelper
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.RecordCheckInHelper
import com.peldelin.todolist.plan.wish.ui.info.CoinChangeFloatingTip
import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper

/**
 * A null amountText skips the coin tip; a null finishCallback skips the report.
 */
class HabitCheckInTask(
    private val habitsEntity: HabitsEntity,
    private val recordTime: Long,
    private val position: Int,
    private val itemHelper: HabitItemHelper,
    private val amountText: String?,
    private val habitWithRecord: HabitWithRecordEntity,
    private val finishCallback: RecordCallback?
) : BackgroundTask() {
    override fun doInBackground(): Any {
        Log.d("HabitItemHelper", "doInBackground")
        // The position argument goes in as currentUnitRecordedCount, and the source is always a
        // normal check-in.
        return RecordCheckInHelper.resolveCheckIn(
            CheckInRequest(
                habit = habitsEntity,
                recordTime = recordTime,
                source = HabitRecordCoreHelper.Source.NORMAL_CHECK_IN,
                currentUnitRecordedCount = position
            )
        )
    }

    override fun onPostExecute(o: Any?) {
        // The cast is outside the try, so a result that is not a TaskState is not caught by the
        // handler below.
        val state = o as TaskState
        try {
            Log.d("HabitItemHelper", "onSuccess")
            val success = if (state is CheckInSuccess) {
                state
            } else {
                if (state is TaskNotStart) {
                    // With no fragment attached, the not-started case shows nothing before the
                    // refresh.
                    val tip = itemHelper.fragment
                    tip?.showDayCountToast(state.diffStartDay)
                } else if (state == TaskEmptyState.PENDING) {
                    ToastHelper.showWarnWithFlag(
                        AppUtils.getAppString(R.string.unit_time_had_checked_in_for_cross_time),
                        false
                    )
                } else if (state == TaskEmptyState.COMPLETED) {
                    ToastHelper.showWarnWithFlag(
                        AppUtils.getAppString(R.string.current_period_goal_completed_tip),
                        false
                    )
                }
                // Each non-success path ends here, so the coin tip, lastHabitId and callback below
                // run only for a CheckInSuccess.
                itemHelper.refreshItems()
                return
            }
            val realCoin = success.realCoin
            val amount = amountText
            val entity = habitWithRecord
            // The tip shows the old amount and the new total; unparseable text counts as 0, so
            // amount "10" and realCoin "5" pass 15.0 to formatPrice.
            if (amount != null) {
                CoinChangeFloatingTip.showCoinChange(
                    itemHelper.activity,
                    entity.coinTypeEntity,
                    success.recordEntity.coinTypeUUID,
                    amount,
                    HabitRecordRepository.formatPrice(
                        SharedUtils.addDecimal(
                            SharedUtils.parseDoubleLoose(amount) ?: 0.0,
                            SharedUtils.parseDoubleLoose(realCoin) ?: 0.0
                        )
                    ),
                    realCoin
                )
            }
            val entity2 = entity.habitsEntity
            // Only a default habit whose per-unit count target equals countInCurUnit is flagged: a
            // target of 3 with countInCurUnit 3 sets lastHabitId and calls editing.i(true), while
            // 2 does nothing.
            if (entity2 != null && entity2.isDefault && entity2.getRecord_count_in_unit_time() == success.countInCurUnit) {
                HabitItemHelper.lastHabitId = entity2.habits_id
                UiStateHolder.instance.editing.i(true)
            }
            Log.d("HabitItemHelper", "before finishCallBack")
            // Passes the saved record's time, the count reached in the current unit and whether
            // the target dialog should show.
            finishCallback?.invoke(success.recordEntity.recordTimeLong, success.countInCurUnit, success.shouldShowTargetDialog)
        } catch (e: Exception) {
            // Any exception from the toasts, tip or callback falls back to refreshing the list.
            itemHelper.refreshItems()
        }
        itemHelper.fragment
    }
}
