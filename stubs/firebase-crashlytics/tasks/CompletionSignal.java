package tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Stand-in for the crash reporter's one-shot signal: completed once, waiters see its task finish. */
public class CompletionSignal {
    private final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    /** Completes the signal with value; later calls change nothing. */
    public void complete(Object value) {
        source.trySetResult(value);
    }

    public Task<Object> getTask() {
        return source.getTask();
    }
}
