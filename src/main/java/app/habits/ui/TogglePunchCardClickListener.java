/*
 * Click listener that passes the inverse of its captured boolean to a CallbackAdapter. A listener
 * built with true reports false on click, and one built with false reports true.
 */
package app.habits.ui;

import android.view.View;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.TargetPunchCardView;

public final class TogglePunchCardClickListener implements View.OnClickListener {
    public final CallbackAdapter callback;
    public final boolean enabled;

    public TogglePunchCardClickListener(CallbackAdapter callbackAdapter, boolean z) {
        this.callback = callbackAdapter;
        this.enabled = z;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = TargetPunchCardView.DEFAULT_FLAG;
        // enabled is fixed at construction, so repeated clicks send the same value until a new
        // listener is attached.
        this.callback.invoke(Boolean.valueOf(!this.enabled));
    }
}
