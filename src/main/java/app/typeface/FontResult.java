package app.typeface;

import android.graphics.Typeface;

/** A text view's font state: takes a loaded typeface and redraws when it changed. */
public interface FontResult {
    /** Returns true when the typeface differs from the one held. */
    boolean updateTypeface(Typeface typeface);

    void refreshState(boolean force);
}
