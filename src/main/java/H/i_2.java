package H;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat's colour look-up under its short name; c = getColor. */
public final class i_2 {
    private i_2() {
    }

    public static int c(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
