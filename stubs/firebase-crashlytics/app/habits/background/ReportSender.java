package app.habits.background;

import tasks.CompletionSignal;

/** Stand-in for the crash reporter's report sender: the signal that the user allowed sending. */
public class ReportSender {
    public final CompletionSignal permissionSignal = new CompletionSignal();
}
