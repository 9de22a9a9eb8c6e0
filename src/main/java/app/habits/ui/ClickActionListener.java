/*
 * Click listener that runs a stored Kotlin Function0 on each click, with the mode set at
 * construction. Modes 0, 1 and 2 only invoke the action. Any other mode first performs haptic
 * feedback on the clicked view and then invokes it.
 */
package app.habits.ui;

import android.view.View;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView;

import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {
    public final Function0 action;
    public final int mode;

    public ClickActionListener(Function0 function0, int i) {
        this.mode = i;
        this.action = function0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = HabitComponentsToggleView.DEFAULT_INDEX;
                this.action.invoke();
                return;
            case 1:
                int i2 = EditWishV2Activity.DEFAULT_TAB;
                this.action.invoke();
                return;
            case 2:
                int i3 = WishComponentsToggleView.DEFAULT_INDEX;
                this.action.invoke();
                return;
            default:
                // The feedback is issued before the action, so it has already happened even if the
                // action then throws.
                view.performHapticFeedback(1);
                this.action.invoke();
                return;
        }
    }
}
