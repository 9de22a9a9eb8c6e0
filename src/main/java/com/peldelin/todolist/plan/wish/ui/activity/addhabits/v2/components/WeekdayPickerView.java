/*
 * Builds one chip and one DayItem for each entry of the weekday string array, keeping days and
 * chips parallel by index. setSelectedDays writes the flags into the DayItems, and
 * refreshItemStyles repaints each chip from them.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickDispatcher;
import app.habits.ui.DayItem;
import app.habits.ui.WeekdayListener;

/**
 * Seven day chips, Monday first as VelleNoViewModel.weekDays holds them. A chip click goes
 * through ClickDispatcher kind 3, which flips the day and hands the list to the editor.
 */
public class WeekdayPickerView extends LinearLayout {

    public WeekdayListener listener;
    /**
     * getDays returns this list as is, so callers see and change the same DayItems the chips hold.
     */
    public final List<DayItem> days = new ArrayList<>();
    private final List<TextView> chips = new ArrayList<>();

    public WeekdayPickerView(Context context) {
        this(context, null);
    }

    public WeekdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = context.getResources().getStringArray(R.array.editor_weekday_short);
        for (int i = 0; i < names.length; i++) {
            // Every day starts selected.
            DayItem day = new DayItem(i, names[i], true);
            days.add(day);
            TextView chip = new TextView(context);
            chip.setText(names[i]);
            chip.setPadding(12, 8, 12, 8);
            chip.setOnClickListener(new ClickDispatcher(day, 3, this));
            chips.add(chip);
            // Zero width with weight 1 gives each chip an equal share of the row.
            addView(chip, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refreshItemStyles();
    }

    public void setListener(WeekdayListener listener) {
        this.listener = listener;
    }

    public List<DayItem> getDays() {
        return days;
    }

    public void setSelectedDays(List<Boolean> selected) {
        for (int i = 0; i < days.size(); i++) {
            // Missing or null entries count as unselected. Example: [true, false] selects the
            // first day only and leaves every later day off.
            days.get(i).setSelected(i < selected.size() && Boolean.TRUE.equals(selected.get(i)));
        }
        refreshItemStyles();
    }

    /**
     * Reads days.get(i) for each chip index, which relies on both lists having been built to the
     * same length in the constructor.
     */
    public void refreshItemStyles() {
        for (int i = 0; i < chips.size(); i++) {
            boolean on = days.get(i).getSelected();
            chips.get(i).setSelected(on);
            chips.get(i).setBackgroundResource(on ? R.drawable.wish_chip_selected_bg : R.drawable.wish_chip_bg);
        }
    }
}
