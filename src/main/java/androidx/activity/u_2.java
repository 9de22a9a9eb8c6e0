package androidx.activity;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

/**
 * The app's back-press callbacks, by kind: 0 hands the press to a function (MainActivity's and the
 * web page's handlers), 3 closes the settings screen as its back arrow does.
 */
public final class u_2 extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public u_2(int kind, Object target) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleOnBackPressed() {
        if (kind == 0) {
            ((Function1<Object, Object>) target).invoke(this);
        } else {
            ((Activity) target).finish();
        }
    }
}
