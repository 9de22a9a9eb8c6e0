package widgetinstances

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetSettingsActivity

/** Opens the settings of the placed widget [appWidgetId]: [kind] 0 a weekly habit widget, 1 a plan-list widget. */
class WidgetOpenAction(val appWidgetId: Int, val kind: Int, val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val target = if (kind == 0) WeeklyHabitWidgetConfigActivity::class.java else WidgetSettingsActivity::class.java
        activity.startActivity(Intent(activity, target).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
    }
}
