package records;

import android.view.View;

import androidx.lifecycle.Observer;

import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity;

import java.util.List;

/**
 * The backfill screen's observers, chosen by kind: 3 shows the habit list that the cache hands out
 * (re-anchored to the picked day), 2 shows or hides the backfill hint, and 0 and 1 redraw the list
 * when the signed-in user or the items change.
 */
public final class EntityInsertionAdapter implements Observer<Object> {
    public final RecordBQActivity activity;
    public final int kind;

    public EntityInsertionAdapter(RecordBQActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 3:
                if (activity.recordAdapter != null) {
                    activity.recordAdapter.submitList((List) value);
                }
                break;
            case 2:
                int visibility = Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE;
                if (activity.titleText != null) activity.titleText.setVisibility(visibility);
                if (activity.hintText != null) activity.hintText.setVisibility(visibility);
                break;
            default:
                if (activity.recordAdapter != null) {
                    activity.recordAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
