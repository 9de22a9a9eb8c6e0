package event

/** The check-in outcome of a finished timed habit. */
typealias RecordedEvent = app.sync.RecordedEvent
