package days;

import com.peldelin.todolist.plan.wish.chart.bean.Day;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/** The contribution view's cells: one Day for every date of a year, in date order. */
public final class DayListFactory {
    private DayListFactory() {
    }

    /**
     * Every date of [year], January 1 first. [firstWeekday] is the weekday of January 1 (1 Monday
     * ... 7 Sunday, as DateUtils.firstWeekdayOfYear gives it); each next date takes the next
     * weekday.
     */
    public static ArrayList<Day> createYear(int year, int firstWeekday) {
        ArrayList<Day> days = new ArrayList<>();
        int[] monthLengths = {31, new GregorianCalendar().isLeapYear(year) ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int week = firstWeekday;
        for (int month = 1; month <= 12; month++) {
            for (int date = 1; date <= monthLengths[month - 1]; date++) {
                Day day = new Day();
                day.year = year;
                day.month = month;
                day.date = date;
                day.week = week;
                days.add(day);
                week = week % 7 + 1;
            }
        }
        return days;
    }
}
