/*
 * Function0 that asks the activity behind a HabitComponentsToggleView's listener to switch its
 * edit field type to week, month or year, depending on the mode. The listener is read from the
 * toggle view at each invocation, so one attached after this action was built is still used. Every
 * mode returns UnitSingleton.INSTANCE whether or not a listener was present.
 */
package app.habits.ui;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.HabitComponentsToggleView;

import app.velleno.callbacks.EditFieldType;
import app.velleno.callbacks.VelleNoSeekListener;
import app.coroutine.UnitSingleton;

import kotlin.jvm.functions.Function0;

public final class ToggleViewSelectionAction implements Function0 {
    public final int mode;
    public final HabitComponentsToggleView toggleView;

    public ToggleViewSelectionAction(HabitComponentsToggleView habitComponentsToggleView, int i) {
        this.mode = i;
        this.toggleView = habitComponentsToggleView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        HabitComponentsToggleView habitComponentsToggleView = this.toggleView;
        // Mode 0 applies WEEK, 1 applies MONTH, and any other value applies YEAR; for example,
        // mode 5 applies YEAR.
        switch (i) {
            case 0:
                ComponentsToggleListener listener = habitComponentsToggleView.listener;
                // With no listener attached, the call does nothing and still returns the unit
                // value.
                if (listener != null) {
                    // The listener must be an VelleNoSeekListener; any other
                    // ComponentsToggleListener throws ClassCastException here. The final true
                    // argument goes to applyFieldType unchanged.
                    VelleNoSeekListener velleNoSeekListener = (VelleNoSeekListener) listener;
                    // applyFieldType is a static method on VelleNoV2Activity that receives the
                    // listener's activity as an argument.
                    VelleNoV2Activity.applyFieldType(EditFieldType.WEEK, velleNoSeekListener.activity, true);
                }
                return UnitSingleton.INSTANCE;
            case 1:
                ComponentsToggleListener listener2 = habitComponentsToggleView.listener;
                if (listener2 != null) {
                    // Same cast requirement and call shape as mode 0; only the field type differs.
                    VelleNoSeekListener velleNoSeekListener2 = (VelleNoSeekListener) listener2;
                    VelleNoV2Activity.applyFieldType(EditFieldType.MONTH, velleNoSeekListener2.activity, true);
                }
                return UnitSingleton.INSTANCE;
            default:
                ComponentsToggleListener listener3 = habitComponentsToggleView.listener;
                if (listener3 != null) {
                    // The default branch also covers negative modes, which likewise apply YEAR.
                    VelleNoSeekListener velleNoSeekListener3 = (VelleNoSeekListener) listener3;
                    VelleNoV2Activity.applyFieldType(EditFieldType.YEAR, velleNoSeekListener3.activity, true);
                }
                return UnitSingleton.INSTANCE;
        }
    }
}
