/*
 * Adds a full preparation pass to the coordinator. A timer task found on Dispatchers.IO takes
 * priority and opens the timer screen; only when none is found are delays and targets prepared
 * through prepareResult, with immediate consumption. On the timer path the trigger token is
 * consumed as in prepareResult, but timerLaunched is set true and any pending result is dropped.
 * Exceptions clear pending state, and postTimerStarted is reset in finally on every path,
 * including the early return.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * startTime is an elapsedRealtime reading from the caller, and every totalCost log is measured
 * from it.
 */
internal suspend fun DelayPreparationCoordinator.runFullPreparation(startTime: Long, host: FragmentActivity) {
    try {
        val timerQueryStart = SystemClock.elapsedRealtime()
        val timerItem: TaskEntity? = withContext(Dispatchers.IO) {
            queryTimerTask()
        }
        logger("runFullPreparation timerQuery cost=${SystemClock.elapsedRealtime() - timerQueryStart}ms hasTimer=${timerItem != null}")
        
        if (timerItem != null) {
            // Move the pending trigger token into the consumed slot and mark the timer as launched
            val pendingToken = triggerTracker.pendingToken
            if (pendingToken != null) {
                triggerTracker.pendingToken = null
                val lastConsumedToken = triggerTracker.lastConsumedToken
                if (lastConsumedToken == null || pendingToken != lastConsumedToken) {
                    triggerTracker.lastConsumedToken = pendingToken
                }
            }
            triggerTracker.triggerArmed = false
            // Set true here, where prepareResult sets it false, on the path that opens the timer
            // screen.
            triggerTracker.timerLaunched = true
            clearPending()
            logger("runFullPreparation launchTimeTaskActivity taskId=${timerItem.taskId} totalCost=${SystemClock.elapsedRealtime() - startTime}ms")
            // 使用 TimeTaskActivity 的静态方法打开计时界面
            TimeTaskActivity.openTimeTask(host, timerItem)
            // Skips prepareResult entirely, so no delay or target dialog is prepared while a timer
            // task exists; finally still runs.
            return
        }
        
        prepareResult(host, true)
        
        logger("runFullPreparation end totalCost=${SystemClock.elapsedRealtime() - startTime}ms")
    } catch (_: Exception) {
        clearPending()
        logger("runFullPreparation exceptionKeepPending totalCost=${SystemClock.elapsedRealtime() - startTime}ms")
    } finally {
        postTimerStarted = false
    }
}
