/*
 * Implements AddHabitComponent for the V2 add-habit screen, keeping only a reference to that
 * activity.
 */
package app.velleno.callbacks;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.AddHabitComponent;

public final class VelleNoV2Listener implements AddHabitComponent {
    public final VelleNoV2Activity activity;

    public VelleNoV2Listener(VelleNoV2Activity activity) {
        this.activity = activity;
    }
}
