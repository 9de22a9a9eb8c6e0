/*
 * List adapter for reminder times: each item is treated as a CalendarEvent and shown as its start
 * time in HH:mm form, with a click listener on the row background. The base class is built with
 * ItemDiffCallback(6) and gets its lists through submitList, which passes it a fresh copy of the
 * caller's list.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import app.util.DateUtils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback;

import app.calendar.CalendarEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.group.list.LabelViewHolder;

import app.habits.dao.MultiCallback;

import recycler.ItemDecorationHelper;
import recycler.HabitViewHolder;

import predraw.ItemClickListener;

public class NoticeTimeListAdapter extends ItemDecorationHelper<Object, HabitViewHolder> {

    public final Context context;
    public MultiCallback callback;


    public NoticeTimeListAdapter(Context context) {

        super(new ItemDiffCallback(6));
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HabitViewHolder holder, int position) {

        Log.i("kim", "onBindViewHolder  position:"+position);
        LabelViewHolder viewHolder = (LabelViewHolder) holder;
        // Items are typed Object and cast here, so any item that is not a CalendarEvent throws
        // ClassCastException.
        CalendarEvent event = (CalendarEvent) getItem(position);
        // Uses a 24-hour pattern in the device's default locale; for example, a start at 9:05 pm
        // shows as 21:05.
        viewHolder.label.setText(DateUtils.format2(event.startTime, new SimpleDateFormat("HH:mm", Locale.getDefault())));
        // A new listener is created on every bind, from this adapter, the holder and code 3.
        ItemClickListener listener = new ItemClickListener(this, viewHolder,3);

        viewHolder.background.setOnClickListener(listener);
    }

    @Override
    public void submitList(List list) {
        // Copies into a new ArrayList, so later edits to the caller's list do not change the
        // submitted one; null is passed on unchanged.
        List listCopy = list != null ? new ArrayList<>(list) : null;
        super.submitList(listCopy);

    }

    @Override
    public HabitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cal_event_time, parent, false);
        LabelViewHolder labelViewHolder = new LabelViewHolder(view);
        labelViewHolder.label = (TextView) view.findViewById(R.id.tv_time);
        labelViewHolder.background = view.findViewById(R.id.rl_background);
        return labelViewHolder;
    }
}
