package app.adapter;

import android.view.Menu;
import android.view.Window;

/** A window's panels with their menus: closes a panel and tells the window's callback. */
public abstract class PanelHolder {
    public PanelState[] panels;
    public Window window;
    public boolean hasActionBar;
    public boolean destroyed;

    /** Tells the window callback that the panel of featureId closed with menu. */
    public void callOnPanelClosed(int featureId, PanelState panel, Menu menu) {
        Window.Callback callback = window == null ? null : window.getCallback();
        if (callback != null && !destroyed && menu != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    public abstract void closePanel(PanelState panel, boolean doCallback);

    /** The action bar's menu closed: the window callback hears that its panel closed. */
    public void checkCloseActionMenu(Menu menu) {
        callOnPanelClosed(108, null, menu);
    }
}
