/*
 * Concrete binding over a layout whose one declared view is a ConstraintLayout; the caller passes
 * it as iconLayout, and LayoutRootBinding stores it as rootLayout. No variables are bound: h()
 * sets bit 1 of mDirtyFlags, c() resets it to 0 without touching any view, and g() reports whether
 * it is set. k() declines every change, and r() accepts any id without storing the value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

public final class ItemListBindingImpl extends LayoutRootBinding {
    public long mDirtyFlags;
    public static final SparseIntArray VIEW_INDEX_MAP;

    public ItemListBindingImpl(View root, ConstraintLayout iconLayout) {
        super(root, iconLayout);
    }

    static {
        // View ids map to slots 1 through 8.
        VIEW_INDEX_MAP = new SparseIntArray();
        SparseIntArray map = VIEW_INDEX_MAP;
        map.put(2131363321, 1);
        map.put(2131362132, 2);
        map.put(2131361943, 3);
        map.put(2131362471, 4);
        map.put(2131362740, 5);
        map.put(2131362430, 6);
        map.put(2131362470, 7);
        map.put(2131362505, 8);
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
