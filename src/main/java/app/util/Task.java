/*
 * Contract for work that is started with execute and stopped with cancel.
 */
package app.util;

public interface Task {
    void execute();
    void cancel();
}
