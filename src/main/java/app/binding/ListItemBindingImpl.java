/*
 * Provides data binding bookkeeping for a list item layout that binds no variables and sets no
 * views: invalidateAll marks bit 1, executeBindings clears it, and hasPendingBindings reports
 * whether that bit is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

public final class ListItemBindingImpl extends ConstraintBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // 24 view ids mapped to slots 1 through 24, one each.
        sViewsWithIds.put(2131362716, 1);
        sViewsWithIds.put(2131362711, 2);
        sViewsWithIds.put(2131361928, 3);
        sViewsWithIds.put(2131363561, 4);
        sViewsWithIds.put(2131362470, 5);
        sViewsWithIds.put(2131362720, 6);
        sViewsWithIds.put(2131362427, 7);
        sViewsWithIds.put(2131362467, 8);
        sViewsWithIds.put(2131362466, 9);
        sViewsWithIds.put(2131362725, 10);
        sViewsWithIds.put(2131362496, 11);
        sViewsWithIds.put(2131362498, 12);
        sViewsWithIds.put(2131362497, 13);
        sViewsWithIds.put(2131362495, 14);
        sViewsWithIds.put(2131362002, 15);
        sViewsWithIds.put(2131362369, 16);
        sViewsWithIds.put(2131362745, 17);
        sViewsWithIds.put(2131363559, 18);
        sViewsWithIds.put(2131362085, 19);
        sViewsWithIds.put(2131362101, 20);
        sViewsWithIds.put(2131363538, 21);
        sViewsWithIds.put(2131362102, 22);
        sViewsWithIds.put(2131363575, 23);
        sViewsWithIds.put(2131363576, 24);
    }

    public ListItemBindingImpl(View root, ConstraintLayout b0) {
        // Only the root and the ConstraintLayout b0 reach the base; no other view is held.
        super(root, b0);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier flags with 1 before scheduling a rebind.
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
        // No observed fields are tracked, so this never reports a change.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every id, returns true, and discards the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The only work is clearing the flags; no view is updated.
            mDirtyFlags = 0L;
        }
    }
}
