/*
 * Contract for a task that takes text messages through onMessage and can be cancelled.
 */
package app.util;

public interface CancellableTask {
    void onMessage(String data);
    void cancel();
}
