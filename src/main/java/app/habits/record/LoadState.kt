package app.habits.record

/** The timed habit's check-in states under the name the completion click uses. */
typealias LoadState = taskcomplete.CompleteState
