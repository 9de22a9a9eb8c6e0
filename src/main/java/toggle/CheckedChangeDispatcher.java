package toggle;

import app.habits.dao.UiUtils;
import app.switcher.DialogListener;

import com.lp.common.uimodule.switcher.SwitchButton;

/**
 * The grid switch of the card-style screen (kind 7): the bar switch (target) takes the opposite
 * state and the grid choice is stored as the list style.
 */
public final class CheckedChangeDispatcher implements DialogListener {
    public final int kind;
    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        ((SwitchButton) target).setChecked(!checked);
        UiUtils.setPlanListStyle(checked);
    }
}
