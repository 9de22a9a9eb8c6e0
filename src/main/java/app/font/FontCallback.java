package app.font;

import android.graphics.Typeface;

/** Hears a font that finished loading. */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface);
}
