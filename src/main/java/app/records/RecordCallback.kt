package app.records

/**
 * Told when a check-in is stored: the record's time, the count in its unit and whether the target
 * dialog is due (HabitCheckInTask hands them on; HabitToggleAction is one).
 */
typealias RecordCallback = (Long, Int, Boolean) -> Any?
