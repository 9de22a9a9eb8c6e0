package app.binder;

import android.view.View;

/** Hands out the view it is bound to. */
public interface ViewBinder {
    View getView();

    /** The bound root, under the name binding callers read it by. */
    default View getRoot() { return getView(); }
}
