/*
 * Serves the widget's list contents: for each request it logs the widget id and the intent's data
 * URI, then returns a new PlanListWidgetFactory built from the application context and the
 * incoming intent.
 */
package com.peldelin.todolist.plan.wish.appwidget

import app.widget.PlanListWidgetFactory
import android.annotation.TargetApi
import android.content.Intent
import android.util.Log
import android.widget.RemoteViewsService

/**
 * Widget 的数据服务，为列表创建 RemoteViews 工厂。
 */
@TargetApi(11)
open class MyRemoteViewsService : RemoteViewsService() {
    final override fun onGetViewFactory(intent: Intent?): RemoteViewsService.RemoteViewsFactory {
        // A null intent makes !! throw; a missing appWidgetId extra logs as 0.
        val appWidgetId = intent!!.getIntExtra("appWidgetId", 0)
        val sb = StringBuilder("onGetViewFactory appWidgetId:")
        sb.append(appWidgetId)
        sb.append(" data:")
        sb.append(intent.getData())
        val msg = sb.toString()
        Log.i("MyRemoteViewsService", "${Thread.currentThread().name}:$msg")

        val applicationContext = getApplicationContext()
        return PlanListWidgetFactory(applicationContext, intent)
    }
}
