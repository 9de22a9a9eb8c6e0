/*
 * Handles the undo button of a style-two row. Once u.x2 passes, it looks up the habit at the
 * holder's current position. When its count is above zero and a host is set, it calls
 * HabitsListSingleFragment.undoRecord with an UndoRecordWideCallback that reverses the counters
 * and rebinds styleTwoHolder.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.a0.u;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListSingleFragment;

public class UndoRecordWideClickListener implements View.OnClickListener {
    public final HabitsListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Same row as holder, kept with its style-two type so the callback can pass it to
     * bindStyleTwo.
     */
    public final HabitsListAdapter.StyleTwoViewHolder styleTwoHolder;

    public UndoRecordWideClickListener(HabitsListAdapter habitsListAdapter, RecyclerView.ViewHolder viewHolder, HabitsListAdapter.StyleTwoViewHolder styleTwoViewHolder) {
        this.adapter = habitsListAdapter;
        this.holder = viewHolder;
        this.styleTwoHolder = styleTwoViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (u.x2(view)) {
            int position = this.holder.getBindingAdapterPosition();
            // NO_POSITION means the holder no longer shows an item, so nothing happens.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            HabitsEntity habitsEntity = this.adapter.c_4.f.get(position);
            // Zero recorded means there is nothing to undo.
            if (habitsEntity.getRecorded_count_in_unit_time() > 0 && this.adapter.actionListener != null) {
                ((HabitsListSingleFragment) this.adapter.actionListener).undoRecord(habitsEntity, new UndoRecordWideCallback(this, habitsEntity));
            }
        }
    }
}
