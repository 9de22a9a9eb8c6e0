/*
 * Concrete binding for the empty-state layout, whose one declared view, passed as layout_empty, is
 * stored by LayoutRootBinding as rootLayout. It binds no variables: h() sets bit 1 of mDirtyFlags,
 * c() clears it without updating any view, and g() reports whether it is still set. k() declines
 * every change report, and r() returns true for any id without keeping the value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

public final class LayoutEmptyBindingImpl extends LayoutRootBinding {
    public long mDirtyFlags;
    public static final SparseIntArray VIEW_INDEX_MAP;

    public LayoutEmptyBindingImpl(View root, ConstraintLayout layout_empty) {
        super(root, layout_empty);
    }

    static {
        // View ids map to slots 1 through 5.
        VIEW_INDEX_MAP = new SparseIntArray();
        SparseIntArray map = VIEW_INDEX_MAP;
        map.put(2131361915, 1);
        map.put(2131361917, 2);
        map.put(2131361916, 3);
        map.put(2131361918, 4);
        map.put(2131362055, 5);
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
    public boolean k(int localFieldId, Observable observable, int fieldId) {
        return false;
    }

    @Override
    public boolean r(int variableId, Object value) {
        return true;
    }
}
