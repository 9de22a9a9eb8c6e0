/*
 * Relays a pin result: if the incoming intent carries a pin token, it rebroadcasts a success
 * action, limited to this app's package, with the same token; otherwise it does nothing.
 */
package com.peldelin.todolist.plan.wish.appwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PlanListPinResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val token = intent.getStringExtra("plan_list_widget_pin_token") ?: return
        context.sendBroadcast(
            Intent("com.peldelin.todolist.plan.wish.action.PLAN_LIST_WIDGET_PIN_SUCCEEDED")
                .setPackage(context.packageName)
                .putExtra("plan_list_widget_pin_token", token)
        )
    }
}
