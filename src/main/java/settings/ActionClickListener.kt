package settings

import android.content.Intent
import android.view.View
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity
import widget.WidgetConfigStore

/**
 * Buttons of the weekly widget configuration screen: [kind] 0 back, 1 create a habit (none is
 * active yet), 2 add a habit to the first empty slot, 3 confirm (stores the slots and theme).
 */
class ActionClickListener(val activity: WeeklyHabitWidgetConfigActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finishWithResult()
            1 -> {
                activity.pendingReload = true
                activity.startActivity(Intent(activity, VelleNoV2Activity::class.java))
            }
            2 -> {
                val empty = activity.slots.indexOfFirst { it == null }
                if (empty >= 0) activity.showSlotPicker(empty)
            }
            else -> {
                WidgetConfigStore.save(activity, activity.appWidgetId, activity.slots.filterNotNull(), activity.colorTheme)
                activity.finishWithResult()
            }
        }
    }
}
