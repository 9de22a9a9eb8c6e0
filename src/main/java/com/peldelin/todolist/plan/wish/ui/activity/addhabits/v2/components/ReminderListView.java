/*
 * Keeps its own copy of the reminder strings and rebuilds every row from it on each setData,
 * always ending with the add row. Both listeners are stored untyped, and the click objects receive
 * this view.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickRouter;
import app.habits.ui.ItemClickListener;

/**
 * Reminder times of a habit ("HH:mm" rows). Tapping a row removes it (ItemClickListener kind 1
 * through {@link #removeListener}); the last row adds one (ClickRouter kind 10 through
 * {@link #listener}).
 */
public class ReminderListView extends LinearLayout {

    public Object listener;
    public Object removeListener;
    /**
     * getData returns this list itself, so edits made through it change no row until the next
     * render.
     */
    private final List<String> items = new ArrayList<>();

    public ReminderListView(Context context) {
        this(context, null);
    }

    public ReminderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        render();
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void setRemoveListener(Object listener) {
        removeListener = listener;
    }

    public void setData(List<String> times) {
        items.clear();
        items.addAll(times);
        render();
    }

    public List<String> getData() {
        return items;
    }

    private void render() {
        removeAllViews();
        // Each row's click object keeps the index the row had at this render, and setData rebuilds
        // every row, so the indices match the current list. An empty list leaves only the add row.
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setPadding(16, 12, 16, 12);
            row.setOnClickListener(new ItemClickListener(this, i, 1));
            addView(row);
        }
        TextView add = new TextView(getContext());
        add.setId(R.id.editor_reminder_add);
        add.setText(R.string.editor_reminder_add);
        add.setPadding(16, 12, 16, 12);
        add.setOnClickListener(new ClickRouter(10, this));
        addView(add);
    }
}
