package app.common;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/** Message helper of the edit screens' view models. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Hands the string resource's text to the screen through its message LiveData. */
    public static void postMessage(Context context, int resId, MutableLiveData target) {
        target.setValue(context.getString(resId));
    }
}
