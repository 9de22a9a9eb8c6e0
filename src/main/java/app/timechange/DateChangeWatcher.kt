/*
 * Notices when the calendar day changes and then refreshes data that depends on the day. The
 * companion holds lastCheckDate and posts the day as a number on lock. This happens on two routes:
 * through the handler installed on p0_2, which stores the current time, and through
 * checkRefreshData. checkRefreshData calls onDayChanged when at least one activity is listed and
 * lastCheckDate is not on today's date. registerTimeChangeReceiver registers a receiver built for
 * this watcher with application and intentFilter. Both must be set before it is called, or nothing
 * is registered.
 */
package app.timechange

import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.K_2
import adapter.ThreadLog
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import compat.ReceiverCompat
import logging.AppLog
import app.auth.MonitorBroadcastReceiver as TimeChangeReceiver
import util.TimeUtils

class DateChangeWatcher {

    //日期改变的广播监听
    var timeChangeReceiver: TimeChangeReceiver?=null
    // 用于过滤广播的 IntentFilter
    var intentFilter: IntentFilter ?= null
    var application: HabitsApplication?=null

    companion object{
        @JvmField val lock = K_2<Any?>()
        /**
         * dateChanged is just another name for lock.
         */
        val dateChanged get() = lock
        /**
         * Starts at 0, so the first checkRefreshData call that finds a listed activity treats the
         * day as new and refreshes.
         */
        @Volatile
        var lastCheckDate = 0L

        // p0_2.G() hands on here: the check time is noted and today's yyyyMMdd token goes to the observers.
        init {
            p0_2.dayChangeHandler = Runnable {
                lastCheckDate = System.currentTimeMillis()
                lock.postValue(G2.CalendarUtils.dayKey(java.util.Calendar.getInstance()).toLong())
            }
        }
        fun checkRefreshData(context: DateChangeWatcher){
            AppLog.log("lpcheck", "checkRefreshData")
            val activityList = com.dylanc.longan.a_2.a.toList()
            // With no listed activity, nothing is checked and lastCheckDate keeps its value.
            if (activityList.isEmpty()){
                AppLog.log("lpcheck", "activityList is empty")
                return
            }
            //时间是否是同一天了
            val currentTime=System.currentTimeMillis()
            val isOneDay = TimeUtils.isSameDay(lastCheckDate, currentTime)
            if (isOneDay){
                return
            }
            AppLog.log("lpcheck", "不是同一天了，刷新数据")
            onDayChanged()
        }

        /**
         * The day has changed ("refresh data"): today's start becomes [lastCheckDate], today's
         * yyyyMMdd token is posted on [lock], the habit list is assembled again for the new day and
         * the widgets are redrawn.
         */
        fun onDayChanged() {
            val today = app.util.DateUtils.todayStart()
            lastCheckDate = today
            lock.i(G2.CalendarUtils.dayKey(java.util.Calendar.getInstance()).toLong())
            app.habits2.HabitsWidgetCache.reload()
            com.google.android.gms.internal.measurement.d1_2.F(HabitsApplication.instance)
        }
    }

    fun registerTimeChangeReceiver() {
        timeChangeReceiver = TimeChangeReceiver(this)
        val content = "onActivityOnCreate registerTimeChangeReceiver timeChangeReceiver:$timeChangeReceiver application:$application"
        ThreadLog.log(Thread.currentThread().name, ":", content, "lpcheck")
        // On TIRAMISU and newer, registration goes through ReceiverCompat.register; older versions
        // call registerReceiver directly. Both calls are skipped when application is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application?.run {
                ReceiverCompat.register(this,timeChangeReceiver, intentFilter)
            }
        } else {
            application?.registerReceiver(timeChangeReceiver,intentFilter)
        }
    }
}
