/*
 * Binds a habit chart card. It takes 27 views plus an included layout, forwards them to
 * FragmentChartBinding, and keeps a dirty-flag word under the instance lock. setVariable accepts
 * five variable ids but keeps only id 3, in chartFlag, and it sets no flag and requests no rebind.
 * invalidateAll sets 32; executeBindings clears it and then flushes the pending bindings of the
 * binding reached through bindingChart. No view is set in this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Observable;

import app.habititem.DispatchHolder;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.timetask.ui.view.CommonProgressRing;
import com.peldelin.todolist.plan.wish.ui.theme.ProgressBarView;
import com.peldelin.todolist.plan.wish.ui.widget.DescriptionCardView;

public final class HeatmapCardBindingImpl extends FragmentChartBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // 35 entries mapping view ids to slots 2 through 36, one id per slot.
        sViewsWithIds.put(2131362744, 2);
        sViewsWithIds.put(2131362090, 3);
        sViewsWithIds.put(2131362740, 4);
        sViewsWithIds.put(2131362339, 5);
        sViewsWithIds.put(2131362485, 6);
        sViewsWithIds.put(2131362483, 7);
        sViewsWithIds.put(2131362484, 8);
        sViewsWithIds.put(2131362470, 9);
        sViewsWithIds.put(2131362704, 10);
        sViewsWithIds.put(2131363235, 11);
        sViewsWithIds.put(2131363281, 12);
        sViewsWithIds.put(2131362200, 13);
        sViewsWithIds.put(2131362201, 14);
        sViewsWithIds.put(2131362176, 15);
        sViewsWithIds.put(2131362720, 16);
        sViewsWithIds.put(2131362427, 17);
        sViewsWithIds.put(2131362468, 18);
        sViewsWithIds.put(2131362202, 19);
        sViewsWithIds.put(2131362503, 20);
        sViewsWithIds.put(2131362085, 21);
        sViewsWithIds.put(2131363537, 22);
        sViewsWithIds.put(2131363099, 23);
        sViewsWithIds.put(2131362182, 24);
        sViewsWithIds.put(2131362878, 25);
        sViewsWithIds.put(2131362481, 26);
        sViewsWithIds.put(2131362743, 27);
        sViewsWithIds.put(2131361875, 28);
        sViewsWithIds.put(2131362745, 29);
        sViewsWithIds.put(2131363003, 30);
        sViewsWithIds.put(2131363002, 31);
        sViewsWithIds.put(2131363004, 32);
        sViewsWithIds.put(2131363005, 33);
        sViewsWithIds.put(2131363007, 34);
        sViewsWithIds.put(2131363006, 35);
        sViewsWithIds.put(2131363008, 36);
    }

    public HeatmapCardBindingImpl(View root, c1_2 includedLayout,
            final DescriptionCardView b0, final CardView b1, final CommonProgressRing b2, final CycleHeatmapView b3, final TextView b4, final TextView b5, final TextView b6, final ImageView b7, final ImageView b8, final TextView b9, final TextView b10, final View b11, final MaterialCardView b12, final ImageView b13, final View b14, final TextView b15, final ConstraintLayout b16, final MaterialCardView b17, final ConstraintLayout b18, final DispatchHolder b19, final ConstraintLayout b20, final ConstraintLayout b21, final CycleHeatmapView b22, final ConstraintLayout b23, final ProgressBarView b24, final TextView b25, final CycleHeatmapView b26) {
        // The included layout and all 27 views pass through unchanged; this class keeps no
        // reference of its own to any of them.
        super(root, includedLayout, b0, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 32 is bit 0x20. Any non-zero value keeps hasPendingBindings true until
            // executeBindings clears it.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Only mDirtyFlags is checked; pending work in the included binding does not count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean k(int localFieldId, Observable field, int fieldId) {
        // No observed fields are handled, so this always returns false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variables other than 3 are only type-checked here.
        boolean variableSet = true;
        // Ids 4, 5 and 6 must hold a Boolean and id 1 a HabitsEntity, or the cast throws
        // ClassCastException; null passes every cast. Unknown ids return false.
        if (4 == variableId) {
            Boolean value = (Boolean) variable;
        } else if (6 == variableId) {
            Boolean value = (Boolean) variable;
        } else if (1 == variableId) {
            HabitsEntity habitsEntity = (HabitsEntity) variable;
        } else if (3 == variableId) {
            // Stored without setting a dirty bit or calling requestRebind.
            chartFlag = (Boolean) variable;
        } else if (5 == variableId) {
            Boolean value = (Boolean) variable;
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // The flags are cleared first, then the flush below runs. The cast requires
            // bindingChart.m to be a ViewDataBinding or null.
            mDirtyFlags = 0L;
        }
        ViewDataBinding includedBinding = (ViewDataBinding) bindingChart.m;
        // When bindingChart.m is null there is nothing to flush, and the method ends.
        if (includedBinding != null) {
            includedBinding.executePendingBindings();
        }
    }

    /** Set while the habit's begin date lies ahead; the card shows it as not started. */
    public boolean notStarted;
}
