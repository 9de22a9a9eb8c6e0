// Stand-in for the ShadowLayout library (top.limuyang2.shadowlayoutlib): no registry serves it.
// The app only lays views out in it, so it is a ConstraintLayout that draws no extra shadow.
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShadowConstraintLayout extends ConstraintLayout {
    public ShadowConstraintLayout(Context context) {
        super(context);
    }

    public ShadowConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
