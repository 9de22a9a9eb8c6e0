// Stand-in for the Android-skin-support library (skin.support): no registry serves it. The app has
// no skin switching, so the one skin is the app's own resources. Only the members that the app calls.
package skin.support.content.res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class SkinCompatResources {
    private SkinCompatResources() {
    }

    /** The colour of the current skin, that is the app's own colour resource. */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
