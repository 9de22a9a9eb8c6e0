/*
 * Pairs a DateRangePickerView with an int mode for use as a View click listener. onClick reads
 * only the mode and leaves both views untouched.
 */
package app.habits.ui;

import android.view.View;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components.DateRangePickerView;

public final class DateRangePickerClickListener implements View.OnClickListener {
    /**
     * Zero selects the first branch, and every other value falls through to default.
     */
    public final int mode;
    public final DateRangePickerView view;

    public DateRangePickerClickListener(DateRangePickerView dateRangePickerView, int i) {
        this.mode = i;
        this.view = dateRangePickerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Neither mode performs an action on click.
        switch (this.mode) {
            case 0:
                int i = DateRangePickerView.defaultValue;
                return;
            default:
                int i2 = DateRangePickerView.defaultValue;
                return;
        }
    }
}
