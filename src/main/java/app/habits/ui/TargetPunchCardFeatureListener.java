/*
 * Action that forwards a Boolean argument to a TargetPunchCardView. Mode 0 sets the
 * feature-enabled state and every other mode sets the non-interruptible state. Both modes return
 * the shared UnitSingleton instance.
 */
package app.habits.ui;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.TargetPunchCardView;

import app.coroutine.UnitSingleton;

import app.functions.Action;

public final class TargetPunchCardFeatureListener implements Action {
    public final int mode;
    public final TargetPunchCardView view;

    public TargetPunchCardFeatureListener(TargetPunchCardView targetPunchCardView, int i) {
        this.mode = i;
        this.view = targetPunchCardView;
    }

    @Override // app.functions.Action
    public final Object invoke(Object obj) {
        UnitSingleton unitSingleton = UnitSingleton.INSTANCE;
        // The argument must be a Boolean. Another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.mode) {
            case 0:
                int i = TargetPunchCardView.DEFAULT_FLAG;
                this.view.setFeatureEnabled(booleanValue);
                return unitSingleton;
            default:
                int i2 = TargetPunchCardView.DEFAULT_FLAG;
                this.view.setNonInterruptible(booleanValue);
                return unitSingleton;
        }
    }
}
