/*
 * Runnable that refreshes a HorizontalChipScrollView's hint visibility when it runs.
 * LayoutChangeListener posts it with mode 1 from a layout change, which defers the refresh to a
 * later turn of the view's message queue.
 */
package app.habits.ui;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HorizontalChipScrollView;

public final class ChipScrollRunnable implements Runnable {
    public final HorizontalChipScrollView chipScrollView;
    public final int mode;

    public ChipScrollRunnable(HorizontalChipScrollView horizontalChipScrollView, int i) {
        this.mode = i;
        this.chipScrollView = horizontalChipScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches end in updateHintVisibility on the same view, so the mode value does not
        // change what happens.
        switch (this.mode) {
            case 0:
                HorizontalChipScrollView horizontalChipScrollView = this.chipScrollView;
                int i = HorizontalChipScrollView.DEFAULT_FLAGS;
                horizontalChipScrollView.updateHintVisibility();
                return;
            default:
                int i2 = HorizontalChipScrollView.DEFAULT_FLAGS;
                this.chipScrollView.updateHintVisibility();
                return;
        }
    }
}
