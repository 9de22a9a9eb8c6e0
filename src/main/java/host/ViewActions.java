package host;

import android.support.v4.media.session.ClickUtils;
import android.view.View;

/** View helpers of the China channel screens: a guarded click listener and the shown / gone switch. */
public final class ViewActions {

    private ViewActions() {
    }

    /** Sets the click listener; a tap within the repeat-tap interval of the last one is refused. */
    public static void h(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            if (ClickUtils.isValidClick(v)) {
                listener.onClick(v);
            }
        });
    }

    /** Shows the view when visible is true, else takes it out of the layout. */
    public static void C(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
