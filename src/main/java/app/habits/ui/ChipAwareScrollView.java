/*
 * Horizontal scroll view paired with a HorizontalChipScrollView. Each scroll position change asks
 * that chip view to recompute its hint visibility.
 */
package app.habits.ui;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HorizontalChipScrollView;

public final class ChipAwareScrollView extends HorizontalScrollView {
    /**
     * Set once in the constructor and never null-checked, so a null here throws on the first
     * scroll change.
     */
    public final HorizontalChipScrollView chipScrollView;

    public ChipAwareScrollView(Context context, HorizontalChipScrollView horizontalChipScrollView) {
        super(context);
        this.chipScrollView = horizontalChipScrollView;
    }

    @Override // android.view.View
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        this.chipScrollView.updateHintVisibility();
    }
}
