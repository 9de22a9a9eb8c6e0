/*
 * Runs one tip or widget action chosen by kind. Kind 0 finishes the current tip: it resets the
 * icon, replays the stored value when there is one, and fades the delta text before a
 * HideTipRunnable hides the tip. Kind 1 does nothing. Every other kind sets
 * HabitsWidgetCache.wishesLiveData to true if it isn't already.
 */
package com.peldelin.todolist.plan.wish.ui.info

import android.util.Log
import android.view.animation.DecelerateInterpolator
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.peldelin.todolist.plan.wish.R
import app.habits2.HabitsWidgetCache

class TipRunnable(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // With no tip showing, the run returns before any shared state changes.
                val holder = currentTip ?: return
                updating = false
                holder.icon.setImageResource(R.drawable.coin_1_icon)
                if (hasValue) {
                    // The value is replayed only when the context leads back to an activity.
                    val host = holder.root.context.unwrapActivity()
                    if (host != null) {
                        val value = currentValue
                        // The same value is passed as start and end, so the amount settles on the
                        // current total instead of rolling.
                        animateValue(host, value, value)
                        currentValue = value
                        hasValue = true
                    }
                }
                // Fade out the delta text, then hide the tip
                val delta = holder.deltaText
                // Cancelling first means only this fade ends by hiding the tip.
                delta.animate().cancel()
                delta.animate().alpha(0.0f).setDuration(160L).setInterpolator(DecelerateInterpolator())
                    .withEndAction(HideTipRunnable(2, holder)).start()
                // Clearing the field shows that no dismiss is pending now.
                dismissRunnable = null
            }
            1 -> {
                Unit // nothing to do: kind 1 stands for the transport receiver's empty callback
            }
            2 -> {
                // Setting only when the value isn't already true keeps observers from being
                // notified again.
                if (HabitsWidgetCache.wishesLiveData.value != true) {
                    Log.w("LP_TAB", ">>> [1-C] 习惯列表: uiRenderedData 信号发射")
                    HabitsWidgetCache.wishesLiveData.value = true
                }
            }
            else -> {
                if (HabitsWidgetCache.wishesLiveData.value != true) {
                    Log.w("LP_TAB", ">>> [1-C] 习惯列表: uiRenderedData 信号发射")
                    HabitsWidgetCache.wishesLiveData.value = true
                }
            }
        }
    }

}
