package app.habits.background;

import android.support.v4.media.session.a_2;

import app.backup.ListStyleBinding;

/**
 * Stand-in for the crash reporter's core (short name HabitListItem here; crash reporting is not
 * rebuilt): its background start with the given settings does nothing and completes at once.
 */
public class HabitListItem {
    public static Object bind(HabitListItem core, ListStyleBinding settings) {
        return a_2.x(null);
    }
}
