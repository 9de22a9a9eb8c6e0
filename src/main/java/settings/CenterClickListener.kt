package settings

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.view.View
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget
import com.peldelin.todolist.plan.wish.appwidget.PlanListPinResultReceiver
import com.peldelin.todolist.plan.wish.appwidget.WeeklyHabitAppWidget
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetCenterActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetInstancesActivity
import java.util.UUID

/**
 * Buttons of the widget center: [kind] 0 pin the shown widget, 1 back, 2 share the app,
 * 3 show the weekly widget, 4 show the plan-list widget, 5 list the placed widgets.
 */
class CenterClickListener(val activity: WidgetCenterActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> pin()
            1 -> activity.finish()
            2 -> activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) +
                    " https://play.google.com/store/apps/details?id=" + activity.packageName), null))
            3 -> {
                activity.widgetType = WidgetType.WEEKLY
                activity.updateModeToggle()
            }
            4 -> {
                activity.widgetType = WidgetType.PLAN_LIST
                activity.updateModeToggle()
            }
            else -> activity.startActivity(Intent(activity, WidgetInstancesActivity::class.java))
        }
    }

    /**
     * Asks the launcher to place the widget (the plan-list one reports back through
     * PlanListPinResultReceiver with a token); where it can't, or unless the user turned it off,
     * the launcher-specific hint is shown.
     */
    private fun pin() {
        val manager = AppWidgetManager.getInstance(activity)
        val weekly = activity.widgetType == WidgetType.WEEKLY
        val provider = ComponentName(activity, if (weekly) WeeklyHabitAppWidget::class.java else PlanListAppWidget::class.java)
        val supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported
        if (supported) {
            var callback: PendingIntent? = null
            if (!weekly) {
                val token = UUID.randomUUID().toString()
                activity.pendingAction = token
                callback = PendingIntent.getBroadcast(activity, 0,
                    Intent(activity, PlanListPinResultReceiver::class.java).putExtra("plan_list_widget_pin_token", token),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            }
            manager.requestPinAppWidget(provider, null, callback)
            activity.hintShown = true
        }
        val hidden = activity.getSharedPreferences("widget_center", android.content.Context.MODE_PRIVATE)
            .getBoolean("pin_hint_hidden", false)
        if (!supported || !hidden) activity.showPinDialog()
    }
}
