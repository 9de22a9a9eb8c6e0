package skinhelper;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Keeps the image and tint resources of a skin-aware ImageView and sets them again on
 * {@link #applySkin()}. The one skin is the app's own resources.
 */
public final class SkinImageHelper {
    public final ImageView view;
    /** The image resource; srcResId is used when it is 0. */
    public int srcCompatResId;
    public int srcResId;
    public int tintResId;

    public SkinImageHelper(ImageView view) {
        this.view = view;
    }

    public void applySkin() {
        int resId = srcCompatResId != 0 ? srcCompatResId : srcResId;
        if (resId != 0) {
            view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), resId));
        }
        if (tintResId != 0) {
            ImageViewCompat.setImageTintList(view, ContextCompat.getColorStateList(view.getContext(), tintResId));
        }
    }
}
