package com.peldelin.todolist.plan.wish.notice;

import android.content.Context;

import app.calendar.CalendarEvent;

import reminder.CalendarReminder;

/**
 * The older habit list's reminders, kept as system-calendar events like the app's other habit
 * reminders: scheduleNotice adds a repeating event from start to end under the given repeat rule,
 * cancelNotice deletes the event with the given id.
 */
public final class ReminderScheduler {
    private ReminderScheduler() {
    }

    /** The new event's id (-1 on failure, -2 without calendar permission). */
    public static long scheduleNotice(Context context, long noticeId, long startTime, long endTime, String rrule) {
        CalendarEvent event = new CalendarEvent(startTime, endTime);
        event.rrule = rrule;
        event.title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return CalendarReminder.addEvent(context, event);
    }

    public static void cancelNotice(Context context, long noticeId) {
        CalendarReminder.deleteEvent(context, noticeId);
    }
}
