package app.function

/** A callback taking three values (HabitToggleAction: check-in time, count in the unit, show-target flag). */
interface TriFunction : (Any?, Any?, Any?) -> Any?
