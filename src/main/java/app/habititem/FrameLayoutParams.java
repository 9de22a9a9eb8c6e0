/*
 * Frame layout params with two extra public fields, weight and index. No constructor sets them, so
 * both start at 0 until a caller assigns them.
 */
package app.habititem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FrameLayoutParams extends FrameLayout.LayoutParams {
    public float weight;
    public int index;

    public FrameLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

    public FrameLayoutParams(int width, int height) {
        super(width, height);
    }
}
