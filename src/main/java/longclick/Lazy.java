/*
 * On a long press, finds the row's current entry in the adapter's list and opens the record dialog
 * for it.
 */
package longclick;

import android.app.Activity;
import android.view.View;

import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity;
import com.peldelin.todolist.plan.wish.ui.adapter.RecordHistoryAdapter;

import recycler.HabitViewHolder;

/** A long press on a history row shows that record with its delete button. */
public final class Lazy implements View.OnLongClickListener {
    public final RecordHistoryAdapter adapter;
    public final HabitViewHolder holder;

    public Lazy(RecordHistoryAdapter adapter, HabitViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getBindingAdapterPosition();
        // A negative position (the holder is no longer bound) or one past the list's end returns
        // false and leaves the press unconsumed.
        if (position < 0 || position >= adapter.getCurrentList().size()) return false;
        // The adapter's context must be an Activity for this cast.
        app.util3.AppUtils.showRecordDialog(null, (Activity) adapter.context,
                (HistoricRecordsEntity) adapter.getCurrentList().get(position));
        return true;
    }
}
