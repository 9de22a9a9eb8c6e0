/*
 * Callback with onProgress taking a long value and a parameterless onComplete.
 */
package app.habits.ui;

public interface ProgressCallback {
    void onComplete();

    void onProgress(long j);
}
