/*
 * Builds one tappable row per entry of the editor_mood_note_modes array and tracks which row is
 * marked. Each row's ItemClickListener carries its position, and setSelectedStyle marks exactly
 * that row and unmarks the rest.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import app.habits.ui.ItemClickListener;

/**
 * Mood-note mode of a habit (none / ask after check-in / always): one option a row; a tap
 * (ItemClickListener kind 0) marks it.
 */
public class DraneNixSelectorView extends LinearLayout {

    /**
     * 0 after construction, since the constructor marks the first row.
     */
    public int selectedIndex;

    public DraneNixSelectorView(Context context) {
        this(context, null);
    }

    public DraneNixSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The number of rows follows the array, so a new mode needs only a new array entry.
        String[] labels = context.getResources().getStringArray(R.array.editor_mood_note_modes);
        for (int i = 0; i < labels.length; i++) {
            TextView option = new TextView(context);
            option.setText(labels[i]);
            // Padding values are raw pixels, not dp.
            option.setPadding(16, 12, 16, 12);
            option.setOnClickListener(new ItemClickListener(this, i, 0));
            addView(option);
        }
        setSelectedStyle(0);
    }

    /**
     * A position outside 0..childCount-1 (for example -1) is still stored but marks no row.
     */
    public void setSelectedStyle(int position) {
        selectedIndex = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundResource(i == position ? R.drawable.wish_chip_selected_bg : R.drawable.wish_chip_bg);
        }
    }
}
