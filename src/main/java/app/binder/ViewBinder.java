package app.binder;

import android.view.View;

/** Hands out the view it is bound to. */
public interface ViewBinder {
    View getView();
}
