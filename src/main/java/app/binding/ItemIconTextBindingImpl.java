/*
 * Concrete binding for the icon-and-text row that binds no variables. The constructor only
 * forwards the four views, h() sets bit 1 of mDirtyFlags, c() clears it without updating any view,
 * and g() reports whether it is still set. k() declines all change reports, and r() returns true
 * for every variable id without storing the value, so setting a variable on this row changes
 * nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;

public final class ItemIconTextBindingImpl extends ItemIconTextBinding {

    public long mDirtyFlags;
    public static final SparseIntArray VIEW_INDEX_MAP;

    public ItemIconTextBindingImpl(View root, ImageView iconviewnext_arrow, TextView titleviewOne, TextView titleviewTwo, ConstraintLayout containerlayout) {
        // The icon argument becomes iconView, titleviewOne the title and titleviewTwo the
        // subtitle.
        super(root, iconviewnext_arrow, titleviewOne, titleviewTwo, containerlayout);
    }

    static {
        VIEW_INDEX_MAP = new SparseIntArray();
        SparseIntArray map = VIEW_INDEX_MAP;
        map.put(2131362689, 1);
        map.put(2131362326, 2);
        map.put(2131362325, 3);
        map.put(2131362324, 4);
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
    public boolean k(int localFieldId, Observable observable, int filed) {
        return false;
    }

    @Override
    public boolean r(int variableId, Object value) {
        return true;
    }
}
