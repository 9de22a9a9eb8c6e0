package com.zx;

import android.app.Activity;

/**
 * Stand-in for com.zx.LB, an outside hook that MainActivity.onCreate calls first with the activity,
 * before super.onCreate. Nothing in the app reads anything back from it, so its plainest form does
 * nothing and lets the screen run.
 */
public final class LB {
    private LB() {
    }

    public static void ll(Activity activity) {
    }
}
