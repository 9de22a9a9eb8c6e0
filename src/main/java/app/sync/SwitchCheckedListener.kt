package app.sync

import app.helpers.AppUtils
import app.habits.dao.UiUtils
import com.lp.common.uimodule.switcher.SwitchButton
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskSettingsActivity

/** The "show the timer notification" switch: the choice is kept and saved at once. */
class SwitchCheckedListener(private val activity: TimeTaskSettingsActivity) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        UiUtils.displayTimeTaskNotification = isChecked
        AppUtils.setSharedPrefBoolean(activity, "status", "OPEN_TIMETASK_DISPLAY_NOTIFICATION", isChecked)
    }
}
