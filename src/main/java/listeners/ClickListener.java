package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Click actions of the older screens, picked by kind. Kind 2 (the older record log screen's top
 * bar): closes the screen, as the history screen's back view does.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((Activity) target).finish();
        }
    }
}
