package calendar;

/**
 * A reminder event of a habit as written to the system calendar (CalendarUtils.insertEvent): start
 * and end in epoch millis, title, RRULE and RFC 5545 duration. Callers name the same fields
 * beginTime / remindTime (startTime), content (title) and rule (rrule): those names are accessors
 * of the one field.
 */
public class CalendarEvent {
    /** The system calendar's event id; -1 until inserted. */
    public long id = -1;
    public long startTime;
    public long endTime;
    public String title;
    public String rrule;
    public String duration;

    public CalendarEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBeginTime() {
        return startTime;
    }

    public void setBeginTime(long time) {
        startTime = time;
    }

    public long getRemindTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long time) {
        endTime = time;
    }

    public String getContent() {
        return title;
    }

    public void setContent(String content) {
        title = content;
    }

    public String getRule() {
        return rrule;
    }

    public void setRule(String rule) {
        rrule = rule;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
