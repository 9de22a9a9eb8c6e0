package app.calendar

/**
 * One reminder as a system-calendar event: start and end time (ms), title, recurrence rule
 * (RRULE text) and duration (RFC 5545, e.g. "P157680000S"). The calendar code reads the fields
 * as startTime/title/rrule, the habit editor as beginTime/content/rule: both name the same values.
 */
class CalendarEvent(@JvmField var startTime: Long, @JvmField var endTime: Long) {
    /** The event's row id in the calendar provider once inserted. */
    @JvmField
    var id: Long = 0L

    @JvmField
    var title: String? = null

    @JvmField
    var rrule: String? = null

    @JvmField
    var duration: String? = null

    var beginTime: Long
        get() = startTime
        set(value) {
            startTime = value
        }

    var content: String?
        get() = title
        set(value) {
            title = value
        }

    var rule: String?
        get() = rrule
        set(value) {
            rrule = value
        }
}
