package calendar;

import com.haibin.calendarview.CalendarLayout;

/** Lays a calendar out again once the screen's first layout pass is over (kind names the screen). */
public final class DeferredLayoutAction implements Runnable {
    public final CalendarLayout layout;
    public final int kind;

    public DeferredLayoutAction(CalendarLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void run() {
        layout.g();
    }
}
