/*
 * Adapts a Runnable to the permissions library's callback. The runnable runs from onGranted only
 * when the all flag is true, so a partial grant or a denial does nothing.
 */
package utils;

import android.content.Context;

import java.util.ArrayList;

/** Runs [runnable] once every asked permission is granted; a refusal runs nothing. */
public final class PermissionCallback implements permissions.PermissionCallback {
    public final Runnable runnable;
    public final Context context;

    public PermissionCallback(Runnable runnable, Context context) {
        this.runnable = runnable;
        this.context = context;
    }

    @Override
    public void onGranted(ArrayList<?> list, boolean all) {
        if (all) {
            runnable.run();
        }
    }

    @Override
    public void onDenied(ArrayList<?> list, boolean never) {
    }
}
