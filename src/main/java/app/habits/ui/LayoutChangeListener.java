/*
 * Routes a view layout change to one of three targets chosen by mode. Mode 0 posts a deferred chip
 * hint refresh. Mode 1 clears a heatmap selection and posts fragment work when the width changes
 * to a non-zero value. Other modes recompute a grid's span count whenever the width changes.
 */
package app.habits.ui;

import android.view.View;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HorizontalChipScrollView;
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment;
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment;

import app.dratevik.FragmentRunnable;

/**
 * The target's type depends on the mode: HorizontalChipScrollView for 0, DrateVikFragment for 1,
 * HabitsListUnifiedFragment otherwise. A mismatched target throws ClassCastException.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                // Posting defers updateHintVisibility until after the current layout pass instead
                // of running it inside the callback.
                int i9 = HorizontalChipScrollView.DEFAULT_FLAGS;
                ((HorizontalChipScrollView) this.target).post(new ChipScrollRunnable((HorizontalChipScrollView) this.target, 1));
                return;
            case 1:
                // i3 - i is the new width and i7 - i5 the old one. For example, left 0 and right
                // 1080 after oldLeft 0 and oldRight 720 gives 1080 against 720, so the branch
                // runs. A zero-width layout or an unchanged width is ignored.
                if (i3 - i > 0 && i3 - i != i7 - i5) {
                    DrateVikFragment drateVikFragment = (DrateVikFragment) this.target;
                    // The selection is reset to -1 before the FragmentRunnable is posted, so that
                    // runnable sees no selection.
                    drateVikFragment.selectedHeatmapIndex = -1;
                    View view2 = drateVikFragment.heatmapScroll;
                    // With a null heatmapScroll, the index is still reset but nothing is posted.
                    if (view2 != null) {
                        view2.post(new FragmentRunnable(drateVikFragment, 0));
                        return;
                    }
                    return;
                }
                return;
            default:
                // Unlike mode 1, a change to zero width also triggers the span refresh here.
                if (i3 - i != i7 - i5) {
                    ((HabitsListUnifiedFragment) this.target).refreshGridSpanCount();
                    return;
                }
                return;
        }
    }
}
