/*
 * Loads a drawable resource through ContextCompat, which applies the context's theme on every API
 * level; an unknown id throws.
 */
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** The drawable resource for the context's theme. */
public final class DrawableHelper {
    private DrawableHelper() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
