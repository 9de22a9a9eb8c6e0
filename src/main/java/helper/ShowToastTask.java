package helper;

import android.app.Activity;
import android.widget.Toast;

import toast.ToastUtils;

/** Shows a short toast on the activity, unless it is finishing; posted to the main thread. */
public final class ShowToastTask implements Runnable {
    private final Activity activity;
    private final String message;

    public ShowToastTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ToastUtils.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
