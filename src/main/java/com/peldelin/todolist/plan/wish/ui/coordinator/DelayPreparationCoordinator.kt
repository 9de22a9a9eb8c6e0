/*
 * Prepares what to show after a trigger: a list of delayed items, queried at most once per local
 * day, and whether a target is pending. It then launches the delay dialog activity or the target
 * dialog from a FragmentActivity. prepareResult runs both queries on Dispatchers.IO, consumes the
 * trigger token and stores a PreparedResult, which tryLaunchPendingDialog later consumes;
 * tryRunPostTimerPreparation starts prepareResult in the host's lifecycleScope. pendingResult,
 * delayStore.cachedDelays and triggerTracker are state shared across these calls. postTimerStarted
 * stops a second preparation from starting while one runs.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.peldelin.todolist.plan.wish.data.entity.TargetEntity
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import com.peldelin.todolist.plan.wish.ui.dialog.TargetDialogFragment
import com.peldelin.todolist.plan.wish.data.entity.DelayDataBean
import java.util.Calendar
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.timetask.actions.PendingTarget

internal class DelayPreparationCoordinator(
        val logger: (String) -> Unit
) {
    /**
     * Receives currentDayToken as its day provider, so day comparisons use the same yyyyMMdd
     * encoding.
     */
    internal val delayStore: DelayReminderState =
            DelayReminderState(
                    ::currentDayToken,
                    logger
            )
    val triggerTracker = PendingTarget()
    /**
     * Non-null only between a preparation that found something and its consumption or
     * clearPending; while non-null it also blocks tryRunPostTimerPreparation.
     */
    var pendingResult: PreparedResult? = null
    /**
     * Reset to false in finally, both by tryRunPostTimerPreparation's coroutine and by
     * runFullPreparation.
     */
    var postTimerStarted: Boolean = false

    // Local calendar day as yyyyMMdd, e.g. 20240131
    private fun currentDayToken(): Long {
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1; the multipliers keep later days numerically
        // larger.
        return calendar.get(Calendar.YEAR) * 10000L +
                (calendar.get(Calendar.MONTH) + 1) * 100L +
                calendar.get(Calendar.DAY_OF_MONTH)
    }

    suspend fun prepareResult(host: FragmentActivity, shouldAttemptConsumeNow: Boolean) {
        val resultList: List<DelayDataBean>
        // Delays are queried only when a trigger exists and the stored last day token is not
        // today's; once it equals today, the list stays empty for the rest of the day.
        if (triggerTracker.hasTrigger() && delayStore.lastDayToken != delayStore.dayTokenProvider()) {
            val queryStart = SystemClock.elapsedRealtime()
            val queryResult = withContext(Dispatchers.IO) {
                HabitDelayCheck().needCheckDelayRecordDay(this)
            }
            val costMs = SystemClock.elapsedRealtime() - queryStart
            resultList = queryResult
            logger("prepareDelayAndTargetResult delayQuery cost=${costMs}ms resultCount=${resultList.size}")
        } else {
            resultList = emptyList()
            // Dropping the cached copy keeps an older list from being launched by a later
            // tryLaunchPendingDialog call.
            delayStore.cachedDelays = null
            val delaySuppressedToday = delayStore.lastDayToken == delayStore.dayTokenProvider()
            logger("prepareDelayAndTargetResult skipDelayCheck hasAnyTrigger=${triggerTracker.hasTrigger()} delaySuppressedToday=$delaySuppressedToday")
        }
        
        val targetStart = SystemClock.elapsedRealtime()
        val hasPendingTarget = withContext(Dispatchers.IO) {
            PreparationCheckLambda().invoke(this)
        }
        val targetCost = SystemClock.elapsedRealtime() - targetStart
        logger("prepareDelayAndTargetResult targetQuery cost=${targetCost}ms hasPendingTarget=$hasPendingTarget")

        // Move the pending trigger token into the consumed slot and end the trigger session
        val pendingToken = triggerTracker.pendingToken
        if (pendingToken != null) {
            triggerTracker.pendingToken = null
            val lastConsumedToken = triggerTracker.lastConsumedToken
            // An equal token is already stored, so only a different one is written.
            if (lastConsumedToken == null || pendingToken != lastConsumedToken) {
                triggerTracker.lastConsumedToken = pendingToken
            }
        }
        // Both flags are cleared whether or not a token was pending, ending the trigger session
        // even when nothing was found.
        triggerTracker.triggerArmed = false
        triggerTracker.timerLaunched = false
        
        if (resultList.isEmpty() && !hasPendingTarget) {
            clearPending()
            logger("cachePreparedResult empty")
        } else {
            pendingResult = PreparedResult(
                delayItems = resultList,
                hasPendingTarget = hasPendingTarget
            )

            if (resultList.isNotEmpty()) {
                // A separate copy is cached because tryLaunchPendingDialog reads the delays from
                // here, not from pendingResult, and nulls this field once it launches them.
                delayStore.cachedDelays = ArrayList(resultList)
                logger("cachePreparedResult delayCount=${resultList.size} hasPendingTarget=$hasPendingTarget")
            } else {
                delayStore.cachedDelays = null
                logger("cachePreparedResult targetOnly")
            }
        }
        
        // With false, the result waits in pendingResult until showDialogs or another
        // tryLaunchPendingDialog call consumes it.
        if (shouldAttemptConsumeNow) {
            tryLaunchPendingDialog(host)
        }
    }

    fun clearPending() {
        pendingResult = null
        delayStore.cachedDelays = null
    }

    fun tryRunPostTimerPreparation(host: FragmentActivity, shouldAttemptConsumeNow: Boolean, onComplete: (() -> Unit)?): Boolean {
        // Refuses when a run is active, a result is still waiting, or there is no trigger; false
        // means no coroutine was started.
        if (postTimerStarted || pendingResult != null || !triggerTracker.hasTrigger()) {
            return false
        }
        val runStart = SystemClock.elapsedRealtime()
        // Set before launch, so a call arriving before the coroutine runs is refused.
        postTimerStarted = true
        logger("runPostTimerPreparation start host=${host.javaClass.simpleName} shouldAttemptConsumeNow=$shouldAttemptConsumeNow")
        host.lifecycleScope.launch {
            try {
                prepareResult(host, shouldAttemptConsumeNow)
                logger("runPostTimerPreparation end totalCost=${SystemClock.elapsedRealtime() - runStart}ms")
            } catch (_: Exception) {
                clearPending()
                logger("runPostTimerPreparation exceptionKeepPending totalCost=${SystemClock.elapsedRealtime() - runStart}ms")
            } finally {
                // onComplete runs after success, failure and cancellation alike.
                postTimerStarted = false
                onComplete?.invoke()
            }
        }
        return true
    }

    /**
     * Returns true when the delay activity was started or the target path was taken; the target
     * dialog itself appears later, only if a fresh IO check still finds a target. With delay items
     * pending, the target path is not reached; after the cached delays are launched and nulled,
     * later calls return false until pendingResult is cleared.
     */
    fun tryLaunchPendingDialog(host: FragmentActivity?): Boolean {
        var consumedTarget = false

        run<Unit> {
            val pending = pendingResult ?: return@run

            if (pending.delayItems.isNotEmpty()) {
                if (host == null) return@run

                val activityDialog = host as? DelayTaskDialogActivity
                if (activityDialog != null) return@run

                // Null after an earlier launch, so the same list is not launched twice even though
                // pendingResult still holds it.
                val delaysForDialog = delayStore.cachedDelays
                if (delaysForDialog == null) return@run

                val newDataCopy = ArrayList(delaysForDialog)
                val lastTime = DelayTaskDialogActivity.sharedTimestamp
                // Wall-clock debounce: with a launch stamped at t, a call at t+2500 ms is skipped
                // and one at t+3500 ms proceeds. abs also covers a clock set backwards, and a zero
                // stamp never debounces.
                if (
                    lastTime != 0L &&
                    abs(System.currentTimeMillis() - lastTime) <= 3000L
                ) {
                    Log.i("LP_DELAY_TRACE", "DelayTaskDialogActivity.jump skipped_by_debounce count=${newDataCopy.size}")
                    delayStore.logger(
                        "tryLaunchPendingDelayDialog skipped_by_debounce host=${host.javaClass.simpleName} pendingCount=${delaysForDialog.size}"
                    )

                    return@run
                }
                // Stamped before startActivity, so a second call right after this one falls inside
                // the window.
                DelayTaskDialogActivity.sharedTimestamp = System.currentTimeMillis()

                Log.i("LP_DELAY_TRACE", "DelayTaskDialogActivity.jump start count=${newDataCopy.size}")

                // The Intent carries no extras; the activity's list is handed over through this
                // static field as a fresh copy.
                DelayTaskDialogActivity.pendingDelayBeans = ArrayList(newDataCopy)

                host.startActivity(Intent(host, DelayTaskDialogActivity::class.java))

                delayStore.cachedDelays = null
                delayStore.logger(
                    "tryLaunchPendingDelayDialog host=${host.javaClass.simpleName} pendingCount=${delaysForDialog.size}"
                )
                return true
            }

            // Reached only with an empty delay list, so a result without a target has nothing left
            // to show.
            if (!pending.hasPendingTarget) {
                clearPending()

                return false
            }

            if (host is DelayTaskDialogActivity) return@run

            val activity = host ?: return@run
            // Showing a DialogFragment after the state is saved throws, and an existing tag means
            // the dialog is already up; either way pendingResult stays for a later call.
            if (activity.supportFragmentManager.isStateSaved) return@run
            if (activity.supportFragmentManager.findFragmentByTag("targetDialog") != null) return@run

            // Cleared before the async check, so a second call finds nothing to consume. If that
            // check finds no target, nothing is shown and the result is gone.
            pendingResult = null
            consumedTarget = true
            logger("tryConsumePreparedTarget host=${activity.javaClass.simpleName}")

            val fm = activity.supportFragmentManager
            val scope = activity.lifecycleScope

            if (!fm.isStateSaved) {
                if (fm.findFragmentByTag("targetDialog") == null) {
                    scope.launch {

                        // The target state is queried again at show time, so a target resolved
                        // since preparation shows no dialog.
                        val hasPendingTarget = withContext(Dispatchers.IO) {
                            PreparationCheckLambda().invoke(this)
                        }
                        if (hasPendingTarget) {
                            // Showing after the state was saved throws; the next check finds the target again.
                            if (fm.isStateSaved) return@launch
                            val dialog = TargetDialogFragment(
                                { _: TargetEntity -> },
                                { _: TargetEntity? -> }
                            )
                            dialog.show(fm, "targetDialog")
                        }
                    }
                }
            }
        }

        return consumedTarget
    }

    /**
     * prepareResult never stores one with an empty delay list and no target. A non-empty
     * delayItems takes the delay path before hasPendingTarget is read.
     */
    data class PreparedResult(
        val delayItems: List<Any>,
        val hasPendingTarget: Boolean
    )

    /** Which delay dialog is on screen. */
    val dialogTracker = DialogTracker()

    /** A delay dialog or the target dialog is already shown over host. */
    fun isShowingDialog(host: FragmentActivity): Boolean =
        dialogTracker.activeDelayDialog != null || host.supportFragmentManager.findFragmentByTag("targetDialog") != null

    /** Shows what was prepared (the delay dialog first, else the target), then runs onShown. */
    fun showDialogs(host: FragmentActivity, consumeNow: Boolean, onShown: (() -> Unit)?) {
        // onShown runs right away, whether or not anything was launched.
        if (consumeNow) tryLaunchPendingDialog(host)
        onShown?.invoke()
    }

    /** Drops what was prepared and any trigger session, after the delay dialog closed. */
    fun reset() {
        clearPending()
        triggerTracker.hasPendingTarget = false
    }
}
