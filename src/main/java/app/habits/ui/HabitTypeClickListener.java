/*
 * Click listener that picks one of the two options on a HabitTypeCapsuleView, passing false to
 * selectOption for mode 0 and true for every other mode.
 */
package app.habits.ui;

import android.view.View;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitTypeCapsuleView;

public final class HabitTypeClickListener implements View.OnClickListener {
    public final HabitTypeCapsuleView capsuleView;
    /**
     * For example, mode 0 selects with false, while 1 or 7 both select with true.
     */
    public final int mode;

    public HabitTypeClickListener(HabitTypeCapsuleView habitTypeCapsuleView, int i) {
        this.mode = i;
        this.capsuleView = habitTypeCapsuleView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = HabitTypeCapsuleView.DEFAULT_FLAGS;
                this.capsuleView.selectOption(false);
                return;
            default:
                int i2 = HabitTypeCapsuleView.DEFAULT_FLAGS;
                this.capsuleView.selectOption(true);
                return;
        }
    }
}
