package com.peldelin.todolist.plan.wish.ui.view.calendar;

import android.content.Context;

import com.haibin.calendarview.BaseWeekView;

/** The app's week view: each day's number centred in its cell. Subclasses draw the marks. */
public abstract class SimpleWeekView extends BaseWeekView {
    public SimpleWeekView(Context context) {
        super(context);
    }
}
