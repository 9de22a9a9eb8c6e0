/*
 * Observes three events chosen by type. Type 0 shows a non-empty message as a warning toast. Type
 * 1 records a date-change day token and resumes foreground preparation on the current live
 * activity. Any other type caches a loaded habit list and starts background assembly of widget
 * data.
 */
package app.wish.edit

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import tracking.ActivityHolder as ActivityTracker
import app.adapter.CalendarUtils
import app.habits2.HabitListItem
import app.habits2.HabitsWidgetCache
import app.toast.ToastHelper
import app.util.CallbackDispatcher
import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation

class WishEventObserver(private val type: Int) : Observer<Any?> {
    override fun onChanged(message: Any?) {
        if (type == 0){
            val msg = message as String?
            if (!msg.isNullOrEmpty()) {
                ToastHelper.showWarnWithFlag(msg, false)
            }
        } else if (type == 1){
            // The message must be a non-null Long, or the cast throws.
            val token = message as Long
            Log.i("LP_DELAY_TRACE", "DateChangeRecoveryBridge dayToken=$token")
            val coordinator = ForegroundPreparation.state
            coordinator.logger("onDateChanged dayToken=$token hasPreparedResult=${coordinator.pendingResult != null}")
            // Remember the newest day token that has not been handled yet
            val tokenState = coordinator.triggerTracker
            // A token equal to the last consumed one is ignored; otherwise only a larger token
            // replaces the pending one. Example: with pending 5, token 3 keeps 5 and token 7 sets
            // 7.
            if (token != tokenState.lastConsumedToken) {
                val pending = tokenState.pendingToken
                if (pending == null || token > pending) {
                    tokenState.pendingToken = token
                }
            }
            // Preparation resumes only when a tracked activity still exists, is neither finishing
            // nor destroyed, and is a FragmentActivity; otherwise the token just stays pending.
            ActivityTracker.current?.get()
                ?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?.let { it as? FragmentActivity }
                ?.let { ForegroundPreparation.onHostResumed(it) }
        }else {
            val list = message as List<HabitListItem>
            HabitsWidgetCache.cachedList = list
            if (HabitsWidgetCache.cachedList != null) {
                CalendarUtils.logJoined(Thread.currentThread().name, ":", "数据加载到了 size:${list.size}", "perftime1")
                // Assembly runs in the background without the extra data; its
                // completion callback does nothing.
                HabitsWidgetCache.cachedList?.let { cached ->
                    HabitsWidgetCache.assembleHabitData(HabitsWidgetCache.refreshSeq, HabitsWidgetCache.needsRefresh, includeExtra = false, inBackground = true, cached, {
                    })
                }
            }
        }
    }
}
