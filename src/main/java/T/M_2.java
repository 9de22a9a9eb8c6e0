package T;

import android.view.View;

/** The relative padding set-up under its short name; k = setPaddingRelative. */
public final class M_2 {
    private M_2() {
    }

    public static void k(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
