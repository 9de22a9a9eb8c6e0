package utils;

import android.os.Handler;
import android.os.Looper;

import app.files.BackgroundExecutor;

/** Runs a task's work on the background pool and hands its result to the main thread. */
public final class ThreadUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** One piece of background work and what to do with its result on the main thread. */
    public abstract static class Task<T> {
        public abstract T doInBackground();

        public abstract void onSuccess(T result);
    }

    public static <T> void execute(final Task<T> task) {
        BackgroundExecutor.execute(() -> {
            final T result = task.doInBackground();
            mainHandler.post(() -> task.onSuccess(result));
        });
    }
}
