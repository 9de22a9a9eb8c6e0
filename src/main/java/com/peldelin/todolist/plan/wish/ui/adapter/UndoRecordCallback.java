/*
 * Reverses, in memory, the counting that a style-one record click performed and then rebinds that
 * row with bindStyleOne; it is the success callback UndoRecordClickListener passes to the
 * fragment's undoRecord.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

public class UndoRecordCallback implements HabitsListAdapter.SuccessCallback {
    public final UndoRecordClickListener listener;
    public final HabitsEntity habitsEntity;

    public UndoRecordCallback(final UndoRecordClickListener listener, final HabitsEntity habitsEntity) {
        this.listener = listener;
        this.habitsEntity = habitsEntity;
    }

    @Override
    public void onSuccess() {
        // The count is read before it is decremented, because finish_recorded_unit_time was raised
        // when the count reached the target.
        final int recorded_count_in_unit_time = this.habitsEntity.getRecorded_count_in_unit_time();
        final HabitsEntity habitsEntity = this.habitsEntity;
        // With a target of 3 and 3 recorded, the finish count drops by 1 and the count becomes 2;
        // with 2 recorded only the count drops, to 1.
        if (recorded_count_in_unit_time >= habitsEntity.getRecord_count_in_unit_time()) {
            habitsEntity.setFinish_recorded_unit_time(habitsEntity.getFinish_recorded_unit_time() - 1);
        }
        this.habitsEntity.setRecorded_count_in_unit_time(this.habitsEntity.getRecorded_count_in_unit_time() - 1);
        final UndoRecordClickListener listener = this.listener;
        // Rebinds the row held by the click listener from the updated entity; nothing is saved in
        // this method.
        listener.adapter.bindStyleOne(listener.styleOneHolder, this.habitsEntity);
    }
}
