package app.appcompat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The activity's compat delegate state that the window-insets listener works on: the action mode
 * bar, the status guard view drawn under the status bar, and the reused inset rects.
 */
public class CompatDelegate {
    public Context context;
    /** The decor's content root, where the status guard is added. */
    public ViewGroup subDecor;
    /** The action mode bar, or null while none was created. */
    public View actionModeView;
    /** Whether the action mode bar overlays the content instead of pushing it down. */
    public boolean overlayActionMode;
    /** The view colouring the area under the status bar, created on the first positive top inset. */
    public View statusGuard;
    public Rect tempInsetRect;
    public Rect tempOutRect;
}
