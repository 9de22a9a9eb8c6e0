/*
 * Concrete binding for a layout whose only declared view is the root ConstraintLayout held by
 * LayoutRootBinding; it binds no variables. Its dirty-flag cycle is minimal: h() sets bit 1, c()
 * clears it without touching any view, and g() reports whether it is still set. k() declines every
 * change report, and r() returns true for any id without storing the value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

public final class ItemHeaderBindingImpl extends LayoutRootBinding {
    public long mDirtyFlags;

    public static final SparseIntArray VIEW_INDEX_MAP;

    public ItemHeaderBindingImpl(View root, ConstraintLayout layout_arrow) {
        super(root, layout_arrow);
    }

    static {
        // View ids map to slots 1 through 4.
        VIEW_INDEX_MAP = new SparseIntArray();
        SparseIntArray map = VIEW_INDEX_MAP;
        map.put(2131362740, 1);
        map.put(2131362430, 2);
        map.put(2131362470, 3);
        map.put(2131362128, 4);
    }

    @Override
    public void c() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean g() {
        synchronized(this) {
            boolean pending = false;
            if(this.mDirtyFlags != 0L) {
                pending = true;
            }

            return pending;
        }
    }

    @Override
    public void h() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.n();
    }

    @Override
    public boolean k(int localFieldId, Observable observable, int field) {
        return false;
    }

    @Override
    public boolean r(int variableId, Object value) {
        return true;
    }
}
