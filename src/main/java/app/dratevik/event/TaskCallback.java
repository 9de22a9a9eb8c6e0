/*
 * Receives a task's progress: start, progress values, state changes with a flag, a check-in
 * result, errors and completion.
 */
package app.dratevik.event;

public interface TaskCallback {
    void onComplete();

    void onError(Throwable th);

    void onProgress(int progress);

    void onResult(CheckInSuccess checkInSuccess);

    void onStart();

    void onStateChanged(int state, boolean flag);
}
