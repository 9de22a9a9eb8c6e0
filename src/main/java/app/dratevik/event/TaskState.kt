package app.dratevik.event

/**
 * Outcome of a check-in request (RecordCheckInHelper.resolveCheckIn): CheckInSuccess, TaskNotStart
 * or one of the TaskEmptyState values.
 */
abstract class TaskState
