package v3;

import com.google.android.material.internal.ViewUtils;

/** Material's relative padding (start, top, end, bottom) under its short name. */
public class D_2 extends ViewUtils.RelativePadding {
    public D_2(ViewUtils.RelativePadding other) {
        super(other);
    }
}
