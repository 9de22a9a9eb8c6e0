package reminder;

import android.content.Context;

import app.calendar.CalendarEvent;

import calendar.CalendarUtils;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;

/** System-calendar reminders of habits, handing on to CalendarUtils. */
public final class CalendarReminder {
    private CalendarReminder() {
    }

    /** Inserts [event]; the new event's id, -1 on failure, -2 without calendar permission. */
    public static long addEvent(Context context, CalendarEvent event) {
        return CalendarUtils.insertEvent((HabitsApplication) context.getApplicationContext(), event);
    }

    public static void deleteEvent(Context context, long eventId) {
        CalendarUtils.deleteEvent((HabitsApplication) context.getApplicationContext(), eventId);
    }
}
