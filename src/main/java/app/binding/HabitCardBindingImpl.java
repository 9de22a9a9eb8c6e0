/*
 * Adds data binding bookkeeping to the habit card views: a dirty-flag word guarded by the instance
 * lock, a single Boolean variable slot and a rebind step. executeBindings changes no view here; it
 * clears the flags and then flushes the pending bindings of the binding reached through
 * includedLayout. invalidateAll is the only method here that sets a flag, so hasPendingBindings
 * turns true only after it runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.group.listeners.ObjectDelegate;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.ui.theme.ProgressBarView;

public final class HabitCardBindingImpl extends HabitCardBindingBase {
        /**
         * Passes every view straight to the base. Nothing here invalidates, so mDirtyFlags stays
         * zero until invalidateAll runs.
         */
        public HabitCardBindingImpl(View view, c1_2 includedLayout, CardView headerCard, ImageView iconView, ImageView badgeView, TextView titleView, LinearLayout container, TextView subtitleView, View divider, MaterialCardView actionCard, ImageView checkIcon, View separator, FrameLayout overlayContainer, TextView countText, MaterialCardView summaryCard, ConstraintLayout contentLayout, ObjectDelegate heatmap, ConstraintLayout targetProgressLayout, ConstraintLayout bodyLayout, ConstraintLayout rootLayout, ProgressBarView progressBar) {
            super(view, includedLayout, headerCard, iconView, badgeView, titleView, container, subtitleView, divider, actionCard, checkIcon, separator, overlayContainer, countText, summaryCard, contentLayout, heatmap, targetProgressLayout, bodyLayout, rootLayout, progressBar);

        }

        public long mDirtyFlags;
        /**
         * Keys are view ids and values are binding-array slots, here 2 through 24 with no gaps.
         */
        public static final SparseIntArray sViewsWithIds = new SparseIntArray();

        static {
            sViewsWithIds.put(2131362744, 2);
            sViewsWithIds.put(2131362044, 3);
            sViewsWithIds.put(2131362337, 4);
            sViewsWithIds.put(2131362740, 5);
            sViewsWithIds.put(2131362339, 6);
            sViewsWithIds.put(2131362485, 7);
            sViewsWithIds.put(2131362483, 8);
            sViewsWithIds.put(2131362484, 9);
            sViewsWithIds.put(2131362470, 10);
            sViewsWithIds.put(2131362469, 11);
            sViewsWithIds.put(2131362427, 12);
            sViewsWithIds.put(2131362468, 13);
            sViewsWithIds.put(2131362499, 14);
            sViewsWithIds.put(2131362500, 15);
            sViewsWithIds.put(2131362704, 16);
            sViewsWithIds.put(2131363235, 17);
            sViewsWithIds.put(2131362481, 18);
            sViewsWithIds.put(2131362743, 19);
            sViewsWithIds.put(2131361875, 20);
            sViewsWithIds.put(2131362745, 21);
            sViewsWithIds.put(2131363005, 22);
            sViewsWithIds.put(2131363006, 23);
            sViewsWithIds.put(2131363008, 24);
        }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads mDirtyFlags under the same lock that invalidateAll and executeBindings write
            // it with, so a concurrent update is seen whole.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them; 0x2 is the one bit this class uses.
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules a later executeBindings pass instead of running it now.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        // No observable fields are registered (the base passes zero), so there is never a change
        // to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted. It is stored into selected without setting a dirty bit or
        // requesting a rebind, and a non-Boolean value throws ClassCastException. Other ids return
        // false.
        if (3 == variableId) {
            selected = (Boolean) variable;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the work, so a change made during the pass marks the
            // binding dirty again.
            mDirtyFlags = 0L;
        }
        ViewDataBinding includedBinding = (ViewDataBinding) includedLayout.m;
        // The included binding may be absent; the null check skips the flush in that case.
        if (includedBinding != null) {
            includedBinding.executePendingBindings();
        }
    }


    /** Set while the habit's begin date lies ahead; the card shows it as not started. */
    public boolean notStarted;
}
