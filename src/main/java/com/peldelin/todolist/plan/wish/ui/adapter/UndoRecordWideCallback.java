/*
 * Reverses, in memory, the counting that a style-two record click performed and rebinds that row
 * with bindStyleTwo, as the success callback UndoRecordWideClickListener passes to undoRecord.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

public class UndoRecordWideCallback implements HabitsListAdapter.SuccessCallback {
    public final UndoRecordWideClickListener listener;
    public final HabitsEntity habitsEntity;

    public UndoRecordWideCallback(UndoRecordWideClickListener listener, HabitsEntity habitsEntity) {
        this.listener = listener;
        this.habitsEntity = habitsEntity;
    }

    @Override
    public void onSuccess() {
        // The completion check runs before the decrement: with a target of 2 and 2 recorded,
        // finish_recorded_unit_time drops by 1 and the count becomes 1.
        if (this.habitsEntity.getRecorded_count_in_unit_time() >= this.habitsEntity.getRecord_count_in_unit_time()) {
            HabitsEntity habitsEntity = this.habitsEntity;
            habitsEntity.setFinish_recorded_unit_time(habitsEntity.getFinish_recorded_unit_time() - 1);
        }
        HabitsEntity habitsEntity2 = this.habitsEntity;
        habitsEntity2.setRecorded_count_in_unit_time(habitsEntity2.getRecorded_count_in_unit_time() - 1);
        UndoRecordWideClickListener undoRecordWideClickListener = this.listener;
        // Rebinds the listener's style-two holder from the updated entity; nothing is saved in
        // this method.
        undoRecordWideClickListener.adapter.bindStyleTwo(undoRecordWideClickListener.styleTwoHolder, this.habitsEntity);
    }
}
