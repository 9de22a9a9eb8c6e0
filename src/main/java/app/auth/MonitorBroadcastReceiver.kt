/*
 * A broadcast is dispatched by the kind fixed at construction, and target is cast to the type that
 * kind expects, so kind and target must be paired. Kind 0 re-reads connectivity and notifies the
 * listener only on a change. Kind 1 ignores the intent. Every other kind filters the intent by its
 * action.
 */
package app.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import chart.ChartTouchHandler
import adapter.ThreadLog as TraceLog
import app.timechange.DateChangeWatcher as TimeChangeChecker

/**
 * Kind 0 reports connectivity changes of a [ReceiverConnectivityMonitor] to its listener,
 * kind 1 forwards to a [ChartTouchHandler], and kind 2 lets a [TimeChangeChecker] react to
 * time, time zone and minute tick broadcasts.
 */
class MonitorBroadcastReceiver : BroadcastReceiver {
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * This constructor fixes kind 2. The general constructor accepts any kind, and every value
     * other than 0 and 1 takes the time-change branch.
     */
    constructor(timeChangeChecker: TimeChangeChecker) : super() {
        this.kind = 2
        this.target = timeChangeChecker
    }


    override fun onReceive(p0: Context, p1: Intent) {
        when (this.kind) {
            0 -> {
                val connectivityMonitor = this.target as ReceiverConnectivityMonitor

                // The previous value is kept so the listener hears only real flips, such as false
                // to true, and not every broadcast.
                val wasConnected = connectivityMonitor.isConnected
                connectivityMonitor.isConnected = connectivityMonitor.checkConnected()
                if (wasConnected != connectivityMonitor.isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG))
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + connectivityMonitor.isConnected)
                    (connectivityMonitor.listener as ConnectivityListener).onConnectivityChanged(connectivityMonitor.isConnected)
                }
            }
            1 -> {
                (this.target as ChartTouchHandler).resetState()
            }

            else -> {
                val action = (p1).getAction()
                // Intents without an action are ignored.
                if (action == null) {
                    return
                }
                val checker = this.target as TimeChangeChecker
                // All three actions run the same refresh check and differ only in the log text.
                // Any other action does nothing.
                when (action) {
                    Intent.ACTION_TIME_CHANGED -> {
                        TimeChangeChecker.checkRefreshData(checker)
                        TraceLog.log(Thread.currentThread().name, ":", "system time changed", "lpcheck")
                    }

                    Intent.ACTION_TIMEZONE_CHANGED -> {
                        TimeChangeChecker.checkRefreshData(checker)
                        TraceLog.log(Thread.currentThread().name, ":", "system time zone changed", "lpcheck")
                    }

                    Intent.ACTION_TIME_TICK -> {
                        TimeChangeChecker.checkRefreshData(checker)
                        TraceLog.log(Thread.currentThread().name, ":", "1 min passed", "lpcheck")
                    }
                }
            }
        }
    }
}
