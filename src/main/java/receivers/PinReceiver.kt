package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetCenterActivity

/**
 * The widget center's receiver of PLAN_LIST_WIDGET_PIN_SUCCEEDED ([kind] 2): a plan-list widget
 * pinned with the token the screen is waiting for was placed, so it is counted and announced.
 */
class PinReceiver(val kind: Int, val activity: WidgetCenterActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val token = intent.getStringExtra("plan_list_widget_pin_token") ?: return
        if (token != activity.pendingAction) return
        activity.pendingCount++
        activity.toastShown = true
        activity.updateWidgetCount()
        Toast.makeText(activity, R.string.widget_pin_added, Toast.LENGTH_SHORT).show()
    }
}
