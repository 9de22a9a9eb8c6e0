/*
 * List adapter for history records shown as cards. Each card has a title from the description, a
 * time of day from record_time, an icon, a signed value and a card colour. The concrete entity
 * class decides the icon and value handling, with fines and habit records treated differently.
 * Lists come in through setList, which copies them before handing them to the base class built
 * with ItemDiffCallback(7), and each row gets a long-click listener bound to this adapter and its
 * holder.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import app.util.DateUtils;

import longclick.Lazy;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.b_2;
import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.data.entity.FinesHistoricRecordsEntity;
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity;
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity;
import com.peldelin.todolist.plan.wish.dranenix.ItemDiffCallback;

import app.group.listeners.ObjectDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.group.list.StatsCardViewHolder;

import recycler.ItemDecorationHelper;
import recycler.HabitViewHolder;

public class RecordHistoryAdapter extends ItemDecorationHelper<HistoricRecordsEntity, HabitViewHolder> {

    public final Context context;
    public ObjectDelegate listener;


    public RecordHistoryAdapter(Context context) {

        super(new ItemDiffCallback(7));
        this.context = context;
    }

    @Override
    public void onBindViewHolder(HabitViewHolder holder, int position) {
        StatsCardViewHolder viewHolder = (StatsCardViewHolder) holder;
        HistoricRecordsEntity curBean = (HistoricRecordsEntity) getItem(position);
        viewHolder.title.setText(curBean.getDescription());

        // record_time is parsed by DateUtils, and only its hour and minute are shown, in 24-hour
        // form.
        Date date = DateUtils.parseDate(curBean.getRecord_time());
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = df.format(date);
        viewHolder.count.setText(time);

        // A non-empty icon path is used as given: fines records set their own icon, and other
        // records load the path as a Uri. A null or empty path falls back to a fixed drawable, one
        // for habit records and another for everything else.
        if (curBean.getIcon_path() != null && curBean.getIcon_path().length() > 0) {
            if (curBean instanceof FinesHistoricRecordsEntity) {
                ((FinesHistoricRecordsEntity) curBean).setupIcon(context, viewHolder.image);
            } else
                b_2.f(context).n(Uri.parse(curBean.getIcon_path())).v(viewHolder.image);

        } else {
            if (curBean instanceof HabitHistoricRecordsEntity) {
                b_2.f(context).o(R.drawable.unsplash_r7ucdicvfnm).v(viewHolder.image);
            } else {

                b_2.f(context).o(R.drawable.unsplash_08sgbvuogvo).v(viewHolder.image);

            }
        }


        // Only habit records with a value of zero or more get a "+" prefix and the main colour.
        // Everything else is shown as plain text in red, including negative habit values and all
        // non-habit records. For example, habit 3 shows "+3", habit -2 shows "-2" in red, and a
        // fines record of 3 shows "3" in red.
        if (curBean instanceof HabitHistoricRecordsEntity && curBean.getValue() >= 0) {
            viewHolder.subtitle.setText("+" + curBean.getValue());
            viewHolder.subtitle.setTextColor(context.getResources().getColor(R.color.color_main));
            viewHolder.card.setCardBackgroundColor(curBean.getColor());
        } else {
            viewHolder.subtitle.setText(String.valueOf(curBean.getValue()));
            viewHolder.subtitle.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.card.setCardBackgroundColor(curBean.getColor());
        }

        // A new long-click listener is created on each bind, tied to the holder being bound.
        Lazy clickListener = new Lazy(this, holder);
        viewHolder.itemView.setOnLongClickListener(clickListener);


    }

    @Override
    public HabitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subviews are looked up once here and kept on the holder for every later bind.
        View view = LayoutInflater.from(context).inflate(R.layout.stats_card_row, parent, false);
        StatsCardViewHolder memoViewHolder = new StatsCardViewHolder(view);
        memoViewHolder.title = (TextView) view.findViewById(R.id.tv_title);
        memoViewHolder.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        memoViewHolder.count = (TextView) view.findViewById(R.id.tv_key);
        memoViewHolder.image = (ImageView) view.findViewById(R.id.iv_icon);
        memoViewHolder.card = (CardView) view.findViewById(R.id.cv);

        return memoViewHolder;
    }

    /**
     * Copies the given list before submitting it; null is passed through.
     */
    public void setList(List<HistoricRecordsEntity> finesHistoricRecords) {
        List<HistoricRecordsEntity> listCopy = finesHistoricRecords != null ? new ArrayList<>(finesHistoricRecords) : null;
        super.submitList(listCopy);

    }
}
