package app.velleno.callbacks

import app.calendar.CalendarEvent
import app.habits.HabitsRepository
import app.util.DeleteConfirmHelper
import calendar.CalendarUtils
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity

/**
 * The write part of [VelleNoViewModel.saveHabit], run on BackgroundExecutor: the reminder events
 * go to the system calendar, the habit row is inserted (an edited habit keeps its id, so the row is
 * replaced), then the screen hears of it through addEvent and closes.
 *
 * [hadPermissionEnter] is a usable calendar provider (AVAILABLE): the edited habit's old events are
 * deleted and each reminder gets a new event. [standardPermission] is a device without one
 * (MISSING): reminders keep only their times, written as "-1:time" like d_2.H does.
 * notice_times holds "eventId:time" entries split by commas.
 */
class SaveHabitRunnable(
    private val viewModel: VelleNoViewModel,
    private val hadPermissionEnter: Boolean,
    private val willUpdateCalendar: Boolean,
    private val calendarList: ArrayList<CalendarEvent>?,
    private val habit: HabitsEntity,
    private val standardPermission: Boolean,
) : Runnable {

    override fun run() {
        val app = HabitsApplication.instance
        if (hadPermissionEnter) {
            DeleteConfirmHelper.deleteHabitsByIds(viewModel.editingHabit?.notice_times)
        }
        val events = calendarList
        habit.notice_times = if (willUpdateCalendar && events != null) {
            events.joinToString(",") { event ->
                val id = if (hadPermissionEnter && !standardPermission) CalendarUtils.insertEvent(app, event) else -1L
                "$id:${event.beginTime}"
            }
        } else {
            ""
        }
        HabitsRepository.saveHabit(habit)
        viewModel.addEvent.postValue(true)
    }
}
