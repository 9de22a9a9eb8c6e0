/*
 * Data binding bookkeeping for a three-view layout with no variables: invalidateAll sets bit 1,
 * executeBindings clears it, and no view is changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;


public final class ProgressBindingImpl extends ProgressBindingBase  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Three view ids mapped to slots 1 through 3.
        sViewsWithIds.put(2131362445, 1);
        sViewsWithIds.put(2131363484, 2);
        sViewsWithIds.put(2131363433, 3);
    }

    public ProgressBindingImpl(int n, View v, Object bindingComponent) {
        // The base passes n to ViewDataBinding as the local field count and bindingComponent as
        // the binding component.
        super(n, v, bindingComponent);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    public final boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        // No observed fields, so this is always false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and keeps nothing.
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
