package app.sync;

/** Work run while a guard is held; its result is handed back to the caller. */
public interface GuardedWork {
    Object execute();
}
