package app.habits.ui;

/**
 * Listener of WeekdayPickerView. It declares no methods: ClickDispatcher kind 3 casts it to the
 * editor's VelleNoV2Listener2 to reach the activity.
 */
public interface WeekdayListener {}
