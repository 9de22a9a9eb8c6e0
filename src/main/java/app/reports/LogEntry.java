package app.reports;

/** One entry written to an event log. */
public class LogEntry {
}
