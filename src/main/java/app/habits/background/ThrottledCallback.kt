package app.habits.background

import android.content.Context
import android.view.View
import com.google.android.gms.tasks.OnSuccessListener
import app.adapter.WidgetHelper
import app.habits.dao.UiUtils
import app.switcher.DialogListener
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator

/**
 * Callback whose taskType says what target is and what a call does. 8: target is LaunchActivity,
 * a tap on a guide indicator dot turns the guide pager to that page. 15: target is SettingsActivity,
 * its dark-mode switch turned on or off. 7: target is a one-argument callback, handed the result of
 * a successful task (the analytics instance id for the billing set-up).
 */
class ThrottledCallback(@JvmField val taskType: Int, @JvmField val target: Any?) :
    CircleNavigator.OnCircleClickListener, DialogListener, OnSuccessListener<Any?>, Runnable {

    override fun onClick(index: Int) {
        when (taskType) {
            8 -> (target as LaunchActivity).viewPager?.currentItem = index
        }
    }

    override fun onSwitchChanged(checked: Boolean) {
        when (taskType) {
            15 -> {
                val activity = target as SettingsActivity
                activity.getSharedPreferences("status", Context.MODE_PRIVATE).edit()
                    .putBoolean("isdark_open", checked).apply()
                UiUtils.darkModeDefault = checked
                activity.darkModeGroup.visibility = if (checked) View.VISIBLE else View.GONE
                // On: dark_type 1 (the default option) follows the clock, any other value is dark.
                val darkType = activity.getSharedPreferences("status", Context.MODE_PRIVATE).getInt("dark_type", -1)
                WidgetHelper.setDarkType(if (!checked || (darkType == 1 && !DateUtils.isNightTime())) 1 else 2)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        when (taskType) {
            7 -> (target as (Any?) -> Any?).invoke(result)
        }
    }

    /** Kind 20: the queued work of a change callback ([target]), when it carries its work as a Runnable. */
    override fun run() {
        when (taskType) {
            20 -> (target as? Runnable)?.run()
        }
    }
}
