/*
 * Bundles the habit editor's dialog callbacks in one object that implements four listener
 * interfaces. execute records that the calendar-permission prompt was shown and then saves the
 * habit. onSwitchChanged mirrors the random-range switch into the view model, and onMessage takes
 * a typed group name and either creates the group or shows an info toast.
 */
package app.velleno.callbacks

import app.analytics.Analytics
import app.habits.dao.UiUtils
import app.habits.ui.GroupListener
import app.helpers.AppUtils
import app.switcher.DialogListener
import app.toast.ToastHelper
import app.util.CancellableTask
import app.util.Task
import com.bumptech.glide.d_2
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity

/**
 * Dialog callbacks of [VelleNoV2Activity]: calendar permission, new group and random range.
 */
class GroupDialogCallbacks(
    private val activity: VelleNoV2Activity,
    private val kind: Int,
) : CancellableTask, Task, GroupListener, DialogListener {

    override fun cancel() {
    }

    override fun execute() {
        // The flag goes under the "status" preferences before the save is posted. ActivityTask
        // kind 3 falls to its else branch, which saves the habit.
        AppUtils.setSharedPrefBoolean(activity, "status", "hadShowCalendarPermission", true)
        UiUtils.runOnContext(activity, ActivityTask(activity, 3))
    }

    override fun onSwitchChanged(value: Boolean) {
        activity.getViewModel().randomRangeEnabled.set(value)
    }

    override fun onMessage(message: String?) {
        // A group is only created when no group with this name exists yet.
        val isConflict = d_2.o(message).isEmpty()
        if (isConflict) {
            val newGroup = GroupEntity()
            newGroup.group_name = message
            // This flag makes the next group-list update (HabitsActionHandler kind 4) select the
            // first group of the list and then clear the flag.
            activity.pendingNewGroup = true
            d_2.z(newGroup)
        } else {
            val infoMessage = activity.getResources().getString(2132017572)
            ToastHelper.showInfo(infoMessage, false)
        }
        // The event is logged whether or not a group was created.
        Analytics.logEvent("AddNewGroup")
    }

    /** The habit editor these callbacks act on. */
    val host: VelleNoV2Activity
        get() = activity
}
