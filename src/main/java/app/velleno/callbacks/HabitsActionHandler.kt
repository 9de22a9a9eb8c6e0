/*
 * A single Action that the habit editor registers for many observers and clicks. kind picks the
 * branch, and arg is cast to the type that branch expects: Boolean, String, HabitsEntity, a list
 * or a Calendar. The branches open the time, date and delete dialogs, sync the group selector with
 * the latest group list and show reminder times. They also keep the begin and end dates in order
 * by writing back through the view model, and every branch returns Unit.
 */
package app.velleno.callbacks

import app.functions.Action
import android.content.Intent
import app.backup.BackupHelper
import app.calendar.CalendarEvent
import app.datepicker.DatePickerLauncher
import app.dialog.DialogHelper
import app.dialog2.ClickListenerWrapper
import app.mixed.AppCallbacks
import app.habits.dao.UiUtils
import app.habits.ui.GroupItem
import app.helpers.AppUtils
import app.toast.ToastHelper
import app.util.DateUtils
import app.util.DeleteConfirmHelper
import com.bumptech.glide.f_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Observers and click handlers of [VelleNoV2Activity]; [kind] selects which one.
 */
class HabitsActionHandler(
    private val activity: VelleNoV2Activity,
    private val kind: Int,
) : Action {

    /**
     * The casts throw when arg does not match the kind. Only kinds 1, 2 and 8 accept a null arg.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val it = arg as Boolean
                val calendar = DateUtils.getCalendar()
                // The picker starts at the current hour and minute in 12-hour mode (the false
                // argument). The chosen hour, minute and second go to addNoticeTime.
                TimePickerDialog.newInstance(
                    { _, hour, minute, second -> activity.addNoticeTime(hour, minute, second) },
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    false
                ).show(activity.supportFragmentManager, "TimePickerDialog")
            }
            1 -> {
                val message = arg as String?
                if (message != null && message.isNotEmpty()) {
                    // A null or empty message shows nothing, and any exception thrown inside this
                    // block is swallowed.
                    try {
                        activity.resources.getColor(2131099733)
                        activity.resources.getColor(2131100777)
                        ToastHelper.showWarnWithFlag(message, false)
                    } catch (e: Exception) {
                    }
                }
            }
            2 -> {
                val it = arg as HabitsEntity?
                if (it != null) {
                    // ActivityTask kind 1 is handed over as the follow-up action; when run, it
                    // finishes the activity.
                    DeleteConfirmHelper.showDeleteHabitDialog(
                        activity,
                        it,
                        ActivityTask(activity, 1)
                    )
                }
            }
            3 -> {
                arg as List<Boolean>
                activity.getWeekdayPickerView().setSelectedDays(arg)
            }
            4 -> {
                val arg = arg as List<GroupEntity>
                b_2.y(arg)
                // A selected group that is no longer in the list falls back to no group.
                if (activity.selectedGroupId > 0L) {
                    if (arg.isEmpty()) {
                        activity.selectedGroupId = -1L
                        activity.getViewModel().setGroupId(activity.selectedGroupId)
                    } else {
                        val findById = arg.any { it.group_id == activity.selectedGroupId }
                        if (!findById) {
                            activity.selectedGroupId = -1L
                            activity.getViewModel().setGroupId(activity.selectedGroupId)
                        }
                    }
                }
                val groupItems = arg.map {
                    GroupItem(it.group_id, it.group_name ?: "")
                }
                val existingGroupSelectorView = activity.getGroupSelectorView()
                val selectedGroupId = activity.getSelectedGroupId()

                // The selector receives the full list and the selection read after the reset above
                // before it refreshes, so a removed group is not shown as selected.
                existingGroupSelectorView.options = groupItems
                existingGroupSelectorView.currentId = selectedGroupId
                existingGroupSelectorView.refresh()

                // A group that was just created becomes the selected one.
                if (activity.getPendingNewGroup() && arg.isNotEmpty()) {
                    // The first entry of the list becomes the selection in the activity, the view
                    // model and the selector. Clearing the flag leaves the choice alone on later
                    // list updates.
                    val first = arg.first()
                    activity.selectedGroupId = first.group_id
                    activity.getViewModel().setGroupId(first.group_id)
                    activity.getGroupSelectorView().setSelectedId(first.group_id)
                    activity.pendingNewGroup = false
                }
            }
            5 -> {
                val arg = arg as String
                activity.getViewModel().description.set(arg)
            }
            6 -> {
                val it = arg as ArrayList<CalendarEvent>
                val list = ArrayList<String>(it.size)
                for (item in it) {
                    // Each begin time is shown in 24-hour HH:mm form in the default locale; for
                    // example, an event starting at 14:05 shows as "14:05".
                    list.add(DateUtils.format2(item.beginTime, SimpleDateFormat("HH:mm", Locale.getDefault())))
                }
                activity.getReminderListView().setData(list)
            }
            7 -> {
                val it = arg as Boolean
                // If the prompt was already shown, the habit is saved directly. Otherwise a dialog
                // opens with GroupDialogCallbacks, whose execute sets the flag and then saves.
                if (activity.calendarPermissionShown) {
                    UiUtils.runOnContext(activity, ActivityTask(activity, 0))
                } else {
                    f_2.J(
                        activity,
                        GroupDialogCallbacks(activity, 1),
                        2132017491,
                        2132017475,
                        2132017493,
                        2132017476
                    )
                }
            }
            8 -> {
                val arg = arg as HabitsEntity?
                if (arg != null) {
                    // ActivityTask kind 2 finishes the activity and is wrapped in AppCallbacks and
                    // ClickListenerWrapper as the confirm action.
                    val onDeleteConfirmed = ActivityTask(activity, 2)
                    // No dialog is shown while the activity is already finishing.
                    if (!activity.isFinishing) {
                        val confirmListener = AppCallbacks(arg, 1, onDeleteConfirmed)
                        val title = AppUtils.getAppString(2132017491)
                        val message = AppUtils.getAppString(2132017486)
                        val confirmText = AppUtils.getAppString(2132017483)
                        val colorError = BackupHelper.getColorSafe(2131099733)
                        val cancelText = AppUtils.getAppString(2132017468)
                        val wrapper = ClickListenerWrapper(confirmListener, 1)
                        DialogHelper.showDialogWithDefaults(
                            activity,
                            message,
                            title,
                            confirmText,
                            colorError,
                            cancelText,
                            action = wrapper
                        )
                    }
                }
            }
            9 -> {
                val it = arg as Boolean
                val offsetDays = activity.getViewModel().beginOffsetDays
                val intent = Intent()
                // Example: an offset of 3 returns diffday=3, while an offset of 0 returns an empty
                // intent. The result code -1 is Activity.RESULT_OK.
                if (offsetDays > 0) {
                    intent.putExtra("diffday", offsetDays)
                }
                activity.setResult(-1, intent)
                activity.finish()
            }
            10 -> {
                val it = arg as Boolean
                // The picker opens at the Calendar held in titleText, or at time 0 when that is
                // null. The picked date goes to ReminderPickerCallbacks.
                DatePickerLauncher.show(
                    activity,
                    (activity.getViewModel().titleText.d() as Calendar?)?.timeInMillis ?: 0L,
                    null,
                    ReminderPickerCallbacks(activity)
                )
            }
            11 -> {
                val it = arg as Boolean
                // Like kind 10, but it opens at statusText, shows the same string that kind 14
                // writes to endTime, and reports to VelleNoV2Listener2.
                DatePickerLauncher.show(
                    activity,
                    (activity.getViewModel().statusText.d() as Calendar?)?.timeInMillis ?: 0L,
                    activity.getResources().getString(2132018435),
                    VelleNoV2Listener2(activity)
                )
            }
            12 -> {
                val it = arg as Calendar
                val formatted = DateUtils.format2(it.timeInMillis, DateUtils.getDateFormat())
                activity.getViewModel().beginTime.set(formatted)
                // Push the end date forward when the new begin date passes it.
                if (activity.getViewModel().endTimeForever.d() != true) {
                    val end = it.timeInMillis
                    val currentEndTime = DateUtils.parseTime(activity.getViewModel().endTime.get() as String?, DateUtils.getDateFormat())
                    // Example: a new begin of 2000 ms against a stored end that parses to 1000 ms
                    // puts the same Calendar into statusText, the value kind 11 opens its picker
                    // at.
                    if (end > currentEndTime) {
                        activity.getViewModel().statusText.k(it)
                    }
                }
            }
            13 -> {
                val it = arg as Calendar
                val formatted = DateUtils.format2(it.timeInMillis, DateUtils.getDateFormat())
                activity.getViewModel().endTime.set(formatted)
                // Pull the begin date back when the new end date is before it.
                val start = it.timeInMillis
                val currentBeginTime = DateUtils.parseTime(activity.getViewModel().beginTime.get() as String?, DateUtils.getDateFormat())
                // Example: a new end of 1000 ms against a begin that parses to 2000 ms puts the
                // Calendar into titleText, the value kind 10 opens at. No forever check applies
                // here.
                if (start < currentBeginTime) {
                    activity.getViewModel().titleText.k(it)
                }
            }
            else -> {
                val it = arg as Boolean
                // Only true writes that string to endTime; false leaves endTime unchanged.
                if (it) {
                    activity.getViewModel().endTime.set(activity.getResources().getString(2132018435))
                }
            }
        }
        return Unit
    }
}
