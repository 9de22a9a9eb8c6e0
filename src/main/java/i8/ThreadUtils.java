package i8;

import app.files.BackgroundExecutor;
import app.files.BackgroundTask;

/** Runs a task off the main thread on the app's background pool; its result comes back on the main thread. */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static <T> void execute(Task<T> task) {
        BackgroundExecutor.execute(task);
    }

    /** doInBackground runs on a pool thread, then onSuccess gets its result on the main thread. */
    public abstract static class Task<T> extends BackgroundTask {
        @Override
        public abstract T doInBackground();

        public abstract void onSuccess(T result);

        @SuppressWarnings("unchecked")
        @Override
        public final void onPostExecute(Object result) {
            onSuccess((T) result);
        }
    }
}
