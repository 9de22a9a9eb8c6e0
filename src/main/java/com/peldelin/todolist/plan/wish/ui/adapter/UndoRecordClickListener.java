/*
 * Handles the undo button of a style-one row. After the u.x2 check it looks up the habit at the
 * holder's current position in the adapter's list. When something was recorded and a host is set,
 * it calls HabitsListSingleFragment.undoRecord with an UndoRecordCallback that reverses the
 * counters and rebinds styleOneHolder.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.a0.u;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListSingleFragment;

public class UndoRecordClickListener implements View.OnClickListener {
    public final HabitsListAdapter adapter;
    /**
     * holder and styleOneHolder are the same row; holder supplies the position at click time.
     */
    public final RecyclerView.ViewHolder holder;
    public final HabitsListAdapter.StyleOneViewHolder styleOneHolder;

    public UndoRecordClickListener(final HabitsListAdapter adapter, final RecyclerView.ViewHolder holder, final HabitsListAdapter.StyleOneViewHolder styleOneHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.styleOneHolder = styleOneHolder;
    }

    @Override
    public void onClick(View v) {
        if (!u.x2(v)) {
            return;
        }
        final int position = this.holder.getBindingAdapterPosition();
        // NO_POSITION means the row no longer shows an item, so the click is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final HabitsEntity habit = this.adapter.c_4.f.get(position);
        // A zero count has nothing to undo, matching the disabled button in showActionMenu.
        if (habit.getRecorded_count_in_unit_time() > 0 && this.adapter.actionListener != null) {
            ((HabitsListSingleFragment) this.adapter.actionListener).undoRecord(habit, new UndoRecordCallback(this, habit));
        }
    }
}
