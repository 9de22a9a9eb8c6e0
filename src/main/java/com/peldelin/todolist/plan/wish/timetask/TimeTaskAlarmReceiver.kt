/*
 * Receives an alarm broadcast and shows a task-complete notification built from the intent's
 * TASK_TITLE, TASK_ICONPATH, TASK_TYPE and TASK_ID extras.
 */
package com.peldelin.todolist.plan.wish.timetask

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.helpers.AppUtils
import java.util.concurrent.ConcurrentHashMap

class TimeTaskAlarmReceiver : BroadcastReceiver()  {


    override fun onReceive(context: Context, intent: Intent) {
        Log.i(
            "alex",
            "AlarmReceiver  " + "onReceive!!!!!!!!"
        )
        // Missing string extras arrive as null, and a missing TASK_TYPE or TASK_ID falls back to
        // 0, so the sender must set both to tell tasks apart.
        AppUtils.showTaskCompleteNotification(
            context,
            intent.getStringExtra("TASK_TITLE"),
            intent.getStringExtra("TASK_ICONPATH"),
            intent.getIntExtra("TASK_TYPE", 0),
            intent.getLongExtra("TASK_ID", 0L)
        )

    }


    companion object {
        @JvmField
        val pendingTasks = ConcurrentHashMap<Any, Any>()
    }

}
