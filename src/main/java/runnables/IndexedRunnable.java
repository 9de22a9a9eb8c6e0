package runnables;

import com.peldelin.todolist.plan.wish.ui.activity.record.RecordLogActivity;

import java.util.Calendar;

/**
 * Posted steps of the older screens, picked by index. Index 13 (the older record log screen, once
 * its calendar is laid out): picks today on the calendar, which shows today's records.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        if (index == 13) {
            Calendar now = Calendar.getInstance();
            ((RecordLogActivity) target).calendarView.scrollToCalendar(
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        }
    }
}
