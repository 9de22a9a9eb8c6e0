package app.recycler;

import android.view.ViewGroup;

/** The size a view takes in one of its states: width, height, start/end padding and layout params. */
public interface ViewInfoCallback {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
