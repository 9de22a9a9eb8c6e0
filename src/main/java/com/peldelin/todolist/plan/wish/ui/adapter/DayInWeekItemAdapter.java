/*
 * Adapter for a fixed row of seven day-of-week cells. The constructor fills labels with the seven
 * localized day names and selectedDays with a matching true flag for each day, so both lists share
 * indices 0 to 6 and every day starts selected. onBindViewHolder reads the flag at the bound
 * position to choose between two text colours and two backgrounds, then sets the day name. The
 * item count is the label count, so selectedDays must stay at least as long as labels.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import androidx.core.content.ContextCompat;
import compat.DrawableHelper;

import app.handler.DispatchHandler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldelin.todolist.plan.wish.R;

import java.util.ArrayList;

import app.group.list.DayInWeekViewHolder;

import recycler.AdapterNotifier;
import recycler.HabitViewHolder;

public class DayInWeekItemAdapter extends AdapterNotifier {
    public final Context context;
    public final ArrayList<String> labels;
    /**
     * Selection for each day, at the same index as labels; get(pos) unboxes the value, so a null
     * entry would throw when bound.
     */
    public final ArrayList<Boolean> selectedDays;

    public DispatchHandler selectionListener;


    public DayInWeekItemAdapter(Context context) {
        labels = new ArrayList<>();
        this.selectedDays = new ArrayList<>();
        this.context = context;
        labels.clear();
        labels.add(context.getResources().getString(R.string.long_text_65));
        labels.add(context.getResources().getString(R.string.long_text_163));
        labels.add(context.getResources().getString(R.string.long_text_182));
        labels.add(context.getResources().getString(R.string.long_text_88));
        labels.add(context.getResources().getString(R.string.long_text_14));
        labels.add(context.getResources().getString(R.string.str_saturday));
        labels.add(context.getResources().getString(R.string.long_text_43));
        // add(index, value) with indices 0 to 6 in order simply appends, giving seven true
        // entries.
        selectedDays.add(0, true);
        selectedDays.add(1, true);
        selectedDays.add(2, true);
        selectedDays.add(3, true);
        selectedDays.add(4, true);
        selectedDays.add(5, true);
        selectedDays.add(6, true);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(HabitViewHolder holder, int pos) {
        DayInWeekViewHolder habitViewHolder = (DayInWeekViewHolder) holder;
        boolean select = selectedDays.get(pos);
        Context context = this.context;
        View itemView = habitViewHolder.itemView;
        // Selected and unselected cells each take their own colour resource and background
        // resource.
        if (select) {
            habitViewHolder.dayText.setTextColor(ContextCompat.getColor(context, 2131099900));
            itemView.setBackground(DrawableHelper.getDrawable(context, 2131230884));
        } else {
            habitViewHolder.dayText.setTextColor(ContextCompat.getColor(context, 2131099901));
            itemView.setBackground(DrawableHelper.getDrawable(context, 2131230883));
        }
        habitViewHolder.dayText.setText(labels.get(pos));
    }

    @Override
    public HabitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; the holder also receives this adapter.
        return new DayInWeekViewHolder(this, LayoutInflater.from(context).inflate(R.layout.day_in_week_row, parent, false));
    }
}
