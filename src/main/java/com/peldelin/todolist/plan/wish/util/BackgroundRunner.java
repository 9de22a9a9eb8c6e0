package com.peldelin.todolist.plan.wish.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a task's doInBackground on a background thread, then its onPostExecute with the result on the main thread. */
public final class BackgroundRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundRunner() {
    }

    public interface BackgroundTask<T> {
        T doInBackground();

        void onPostExecute(Object result);
    }

    public static <T> void run(final BackgroundTask<T> task) {
        EXECUTOR.execute(() -> {
            final T result = task.doInBackground();
            MAIN.post(() -> task.onPostExecute(result));
        });
    }
}
