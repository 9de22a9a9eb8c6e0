/*
 * Holds one Android View in a final public field set at construction.
 */
package app.bottombar;

import android.view.View;

public final class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
