/*
 * A mood list entry with type tag 2 that carries a TimeInfo value as its source.
 */
package com.peldelin.todolist.plan.wish.dranenix;

import app.util.TimeInfo;

public final class MoodItem extends BaseMoodItem {
    public final TimeInfo moodSource;

    public MoodItem(TimeInfo timeinfo) {
        super(2);
        this.moodSource = timeinfo;
    }

}
