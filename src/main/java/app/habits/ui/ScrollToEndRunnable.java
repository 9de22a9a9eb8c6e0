/*
 * Runnable that scrolls a HorizontalScrollView to its right end through fullScroll with 66, the
 * View.FOCUS_RIGHT direction. Both modes perform the same scroll on the same view. Posting the
 * runnable lets the scroll run after any pending layout, so it uses the final content width.
 */
package app.habits.ui;

import android.widget.HorizontalScrollView;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView;

public final class ScrollToEndRunnable implements Runnable {
    public final int mode;
    public final HorizontalScrollView scrollView;

    public ScrollToEndRunnable(HorizontalScrollView horizontalScrollView, int i) {
        this.mode = i;
        this.scrollView = horizontalScrollView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                HorizontalScrollView horizontalScrollView = this.scrollView;
                int i = HabitComponentsToggleView.DEFAULT_INDEX;
                // fullScroll returns a boolean that is ignored here.
                horizontalScrollView.fullScroll(66);
                return;
            default:
                int i2 = WishComponentsToggleView.DEFAULT_INDEX;
                this.scrollView.fullScroll(66);
                return;
        }
    }
}
