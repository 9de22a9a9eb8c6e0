package app.habititem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * Linear layout params that also carry an interpolator, a child scroll effect and an index. No
 * constructor sets them, so they start null or 0 until the caller assigns them.
 */
public final class LinearLayoutParams extends LinearLayout.LayoutParams {
    public Interpolator interpolator;
    public com.google.android.material.appbar.AppBarLayout.ChildScrollEffect spring;
    public int index;

    public LinearLayoutParams(int width, int height) {
        super(width, height);
    }

    public LinearLayoutParams(LinearLayout.LayoutParams params) {
        super(params);
    }

    public LinearLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

    public LinearLayoutParams(ViewGroup.MarginLayoutParams paramsMargin) {
        super(paramsMargin);
    }

    public LinearLayoutParams(Context context, AttributeSet params) {
        super(context, params);
    }
}
