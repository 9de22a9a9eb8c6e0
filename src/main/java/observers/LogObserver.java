package observers;

import androidx.lifecycle.Observer;

import com.peldelin.todolist.plan.wish.ui.activity.record.RecordLogActivity;

import java.util.List;

/**
 * Observers of the record screens' models, picked by kind. Kind 2 (the older record log screen):
 * the records of the picked day go to its list.
 */
public final class LogObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public LogObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 2) {
            ((RecordLogActivity) target).historyAdapter.submitList((List) value);
        }
    }
}
