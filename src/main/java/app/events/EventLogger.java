package app.events;

import app.reports.LogEntry;

/** Log that counted events are written to under their source. */
public interface EventLogger {
    void log(String source, long count, LogEntry entry);
}
