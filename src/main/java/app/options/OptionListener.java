package app.options;

import android.view.View;

/** Tells the bounds of a parent and its children along one axis, for checking which child is visible. */
public interface OptionListener {
    View getChildAt(int index);

    int getChildCount();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
