/*
 * Immutable value holding one broken-down moment (year, month, day of month, weekday, hour,
 * minute, second), with field-by-field equality and hashing. Month and weekday keep whatever
 * numbering the creator passed in; nothing here converts them.
 */
package app.util;

import app.adapter.CalendarUtils;

public final class TimeInfo {
    public final int year;
    public final int month;
    public final int dayInMonth;
    public final int dayOfWeek;
    public final int hour;
    public final int minute;
    public final int second;

    public TimeInfo(int year, int month, int dayInMonth, int dayOfWeek, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.dayInMonth = dayInMonth;
        this.dayOfWeek = dayOfWeek;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * Equal only when all seven fields match; nothing is normalised, so the same moment built with
     * a different weekday numbering counts as different.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeInfo)) {
            return false;
        }
        TimeInfo o = (TimeInfo) other;
        if (this.year != o.year) {
            return false;
        }
        if (this.month != o.month) {
            return false;
        }
        if (this.dayInMonth != o.dayInMonth) {
            return false;
        }
        if (this.dayOfWeek != o.dayOfWeek) {
            return false;
        }
        if (this.hour != o.hour) {
            return false;
        }
        if (this.minute != o.minute) {
            return false;
        }
        if (this.second != o.second) {
            return false;
        }
        return true;
    }

    /**
     * A 31-based polynomial over the same seven fields in the same order as equals, so equal
     * values hash alike; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        return (((((((((((this.year * 31) + this.month) * 31) + this.dayInMonth) * 31) + this.dayOfWeek) * 31) + this.hour) * 31) + this.minute) * 31) + this.second;
    }

    /**
     * Minute and second are labelled "min" and "sec"; the last value and the closing parenthesis
     * are passed to CalendarUtils.appendAndToString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TimeInfo(year=");
        sb.append(this.year);
        sb.append(", month=");
        sb.append(this.month);
        sb.append(", dayInMonth=");
        sb.append(this.dayInMonth);
        sb.append(", dayOfWeek=");
        sb.append(this.dayOfWeek);
        sb.append(", hour=");
        sb.append(this.hour);
        sb.append(", min=");
        sb.append(this.minute);
        sb.append(", sec=");
        return CalendarUtils.appendAndToString(sb, this.second, ")");
    }
}
