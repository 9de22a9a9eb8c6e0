/*
 * Provides data binding bookkeeping for a header layout that binds no variables: invalidateAll
 * sets the flags, executeBindings clears them, and no view is touched in between.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

public final class HeaderBindingImpl extends ConstraintBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Five view ids mapped to slots 1 through 5.
        sViewsWithIds.put(2131362711, 1);
        sViewsWithIds.put(2131362744, 2);
        sViewsWithIds.put(2131362476, 3);
        sViewsWithIds.put(2131362473, 4);
        sViewsWithIds.put(2131362479, 5);
    }

    public HeaderBindingImpl(View root, ConstraintLayout b0) {
        super(root, b0);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag, so hasPendingBindings stays true from here until the next
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean k(int localFieldId, Observable field, int fieldId) {
        // No observable fields are handled, so this never reports a change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
