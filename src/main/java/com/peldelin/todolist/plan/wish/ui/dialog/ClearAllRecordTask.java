/*
 * Does the clear-all delete in doInBackground and reports the outcome through the view model's
 * deleteState. A thrown error ends in onFailure, which sets FAILED after the base handling; a
 * normal finish ends in onPostExecute, which sets SUCCESS. The record tables are emptied before
 * the habits are touched, and the habits are then saved in one batch.
 */
package com.peldelin.todolist.plan.wish.ui.dialog;

import androidx.annotation.Nullable;

import app.files.BackgroundTask;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

import java.util.List;

/**
 * Clears the habit check-ins, wish purchases, fines and finished targets, then resets target record
 * data on the habit entities, which stay.
 */
public final class ClearAllRecordTask extends BackgroundTask {

    public final ClearAllRecordViewModel viewModel;

    public ClearAllRecordTask(ClearAllRecordViewModel viewModel2)
    {
        this.viewModel = viewModel2;
    }

    @Override
    @Nullable
    public final Object doInBackground()
    {
        HabitsDataBase.migration1To2().habitsRecordDao().deleteAll();
        HabitsDataBase.migration1To2().wishRecordDao().deleteAll();
        HabitsDataBase.migration1To2().delayFinesRecordDao().deleteAll();
        HabitsDataBase.migration1To2().targetFinishStatusDao().deleteAll();
        List<HabitsEntity> data = HabitsDataBase.migration1To2().habitEntityDao().findAll();
        // Entities change only in memory here; nothing is stored until updateAll below writes back
        // the whole list.
        for(int i = 0; i < data.size(); i++)
        {
            HabitsEntity entity = data.get(i);
            entity.clearTargetRecordData();
        }
        HabitsDataBase.migration1To2().habitEntityDao().updateAll(data);
        // The null result carries no data; onPostExecute ignores it.
        return null;
    }

    @Override
    public final void onFailure(Throwable th)
    {
        super.onFailure(th);
        this.viewModel.deleteState.i(ClearAllRecordViewModel.DeleteState.FAILED);
    }

    @Override
    public final void onPostExecute(@Nullable Object obj)
    {
        this.viewModel.deleteState.i(ClearAllRecordViewModel.DeleteState.SUCCESS);
    }
}
