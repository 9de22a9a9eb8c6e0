/*
 * Immutable value pair of a mood id and an icon value, with equals, hashCode and toString all
 * defined over both fields, so equal pairs match in hash-based collections.
 */
package com.peldelin.todolist.plan.wish.dranenix;

import app.adapter.CalendarUtils;

// 心情数据：心情 id 与对应图标
public final class MoodData {

    public final int moodId;

    public final int moodIcon;

    public MoodData(int moodId, int moodIcon) {
        this.moodId = moodId;
        this.moodIcon = moodIcon;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return obj instanceof MoodData && this.moodId == ((MoodData) obj).moodId && this.moodIcon == ((MoodData) obj).moodIcon;
        }
    }

    public final int hashCode() {
        // Example: moodId 2 and moodIcon 5 give 2*31+5 = 67; the int arithmetic wraps silently on
        // overflow.
        return this.moodId * 31 + this.moodIcon;
    }

    public final String toString() {
        return CalendarUtils.appendAndClose(
                new StringBuilder().append("MoodData(moodId=").append(this.moodId).append(", moodIcon="),
                this.moodIcon,
                ")"
        );
    }
}
