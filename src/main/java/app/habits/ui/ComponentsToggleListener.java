package app.habits.ui;

/**
 * Listener of HabitComponentsToggleView. It declares no methods: the toggle actions cast it to the
 * editor's VelleNoSeekListener to reach the activity.
 */
public interface ComponentsToggleListener {}
