package app.habits.ui;

/**
 * Marks the habit editor's dialog callbacks (GroupDialogCallbacks) that ReminderListView holds as
 * its listener. It declares no methods.
 */
public interface GroupListener {}
