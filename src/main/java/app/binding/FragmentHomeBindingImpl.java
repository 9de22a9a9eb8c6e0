/*
 * Concrete home binding that shows or hides one empty-state view according to the view model's
 * filterState. Setting the view model ORs bit 2 into mDirtyFlags, a reported change to filterState
 * ORs bit 1, and h() sets bit 4 for a full pass. c() takes and clears the flags under the lock,
 * then recomputes the visibility when any of those three bits is set. k() routes change reports
 * for local field 0, the slot c() hands filterState to s() under, to the handler; r() accepts only
 * variable 7, the view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.Observable;
import androidx.databinding.t_2;
import androidx.recyclerview.widget.RecyclerView;

import app.wish2.WishViewModel;

import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;
import com.peldelin.todolist.plan.wish.ui.widget.HomeEmptyStateView;
import com.lp.common.uimodule.tagtab.TagTabListView;

public final class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Taken from slot 1 of the bindings array; c() only ever changes its visibility.
     */
    public final HomeEmptyStateView mboundView1;

    public long mDirtyFlags = -1L;
    public static final SparseIntArray VIEW_INDEX_MAP;

    /**
     * The 9 sizes the array for slots 0 through 8, the highest slot the private constructor reads.
     */
    public FragmentHomeBindingImpl(View root) {
        this(root, t_2.j(root, 9, VIEW_INDEX_MAP));
    }

    private FragmentHomeBindingImpl(View root, Object[] bindings) {
        // Slot 0 is the root layout; the icon buttons come from slots 5, 6 and 3, and the title,
        // tabs and list from slots 4, 7 and 8.
        super(root, (CircleIconButton) bindings[5], (CircleIconButton) bindings[6], (CircleIconButton) bindings[3], (TagTabListView) bindings[7], (ConstraintLayout) bindings[0], (TextView) bindings[4], (RecyclerView) bindings[8]);
        this.rootLayout.setTag(null);
        HomeEmptyStateView emptyView = (HomeEmptyStateView) bindings[1];
        this.mboundView1 = emptyView;
        emptyView.setTag(null);
        this.q(root);
        // Runs after every field is assigned and replaces the initial -1 in mDirtyFlags with 4.
        this.h();
    }

    static {
        // Maps layout view ids to slots in the bindings array; slots 0 and 1 have no key here.
        VIEW_INDEX_MAP = new SparseIntArray();
        SparseIntArray map = VIEW_INDEX_MAP;
        map.put(2131362784, 2);
        map.put(2131362440, 3);
        map.put(2131363288, 4);
        map.put(2131361995, 5);
        map.put(2131362058, 6);
        map.put(2131362690, 7);
        map.put(2131363562, 8);
    }

    @Override
    public void c() {
        long dirtyFlags;
        int i;
        boolean flag;
        ObservableField<Boolean> field;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a bit set by another thread
            // during the pass is kept for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        WishViewModel viewModel = this.viewModel;
        i = 0;
        long dirtyFlags1 = dirtyFlags & 7L;
        if(dirtyFlags1 != 0) {
            // A null view model yields a null field, and flag is then derived from null. Once flag
            // is known, true leaves i at 0 (View.VISIBLE) and false sets it to 8 (View.GONE).
            field = viewModel == null ? null : viewModel.filterState;
            s(0, field);
            flag = t_2.o(field != null ? field.get() : null);
            if(dirtyFlags1 != 0) {
                dirtyFlags |= (flag ? 16L : 8L);
            }

            // The empty state is hidden unless the flag is set
            if(!flag) {
                i = 8;
            }

        }
        // Same 7 mask as above, so the view is touched only in passes where the view model, its
        // filterState or a full refresh is pending.
        if((dirtyFlags & 7L) != 0) {
            this.mboundView1.setVisibility(i);
        }
    }

    @Override
    public boolean g() {
        // Reports true while any dirty bit is set, read under the same lock that c() clears the
        // flags with.
        boolean pending = true;
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
            }
            else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public void h() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.n();
    }

    @Override
    public boolean k(int localFieldId, Observable observable, int fieldId) {
        if(localFieldId == 0) {
            return this.onChangeViewModelFilterState(((ObservableField<Boolean>)observable), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFilterState(ObservableField<Boolean> viewModelFilterState, int fieldId) {
        // Only property id 0 counts; any other id leaves the flags untouched and returns false.
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 1 lies inside the 7 mask, so the next c() re-reads filterState.
            this.mDirtyFlags |= 1;
        }

        return true;
    }

    @Override
    public boolean r(int variableId, Object value) {
        // Variable 7 is the view model; any other id returns false, unhandled.
        if(7 == variableId) {
            this.setViewModel(((WishViewModel)value));
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(WishViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes the next c() read the new view model's filterState even if that field
            // never reports a change itself.
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(7);
        this.n();
    }
}
