/*
 * Two stacked text rows show a habit's begin and end dates. Each row gets its own
 * DateRangePickerClickListener, holding this view and a kind, 0 for begin and 1 for end. setRange
 * only changes the shown text and stores no dates.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.habits.ui.DateRangePickerClickListener;

/**
 * Begin and end date rows of the habit editor. DateRangePickerClickListener (kinds 0 and 1) is
 * their click listener; it opens nothing by itself.
 */
public class DateRangePickerView extends LinearLayout {

    public static final int defaultValue = 0;

    public final TextView beginText;
    public final TextView endText;

    public DateRangePickerView(Context context) {
        this(context, null);
    }

    public DateRangePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        beginText = new TextView(context);
        endText = new TextView(context);
        addView(beginText);
        addView(endText);
        // The listener gets this view itself, so it can reach both rows through the public fields.
        beginText.setOnClickListener(new DateRangePickerClickListener(this, 0));
        endText.setOnClickListener(new DateRangePickerClickListener(this, 1));
    }

    /**
     * TextView shows null as empty text, so a null begin or end clears that row.
     */
    public void setRange(String begin, String end) {
        beginText.setText(begin);
        endText.setText(end);
    }
}
