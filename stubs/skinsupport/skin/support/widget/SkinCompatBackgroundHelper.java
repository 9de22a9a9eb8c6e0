// Stand-in for the Android-skin-support library (skin.support): no registry serves it. The app has
// no skin switching, so the one skin is the app's own resources. Only the members that the app calls.
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/** Keeps the background resource of a view and sets it again on {@link #applySkin()}. */
public class SkinCompatBackgroundHelper {
    private final View view;
    private int backgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            backgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
    }

    public void applySkin() {
        if (backgroundResId != 0) {
            int left = view.getPaddingLeft(), top = view.getPaddingTop(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
            view.setBackground(androidx.core.content.ContextCompat.getDrawable(view.getContext(), backgroundResId));
            view.setPadding(left, top, right, bottom);
        }
    }
}
