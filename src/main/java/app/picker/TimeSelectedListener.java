package app.picker;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/** The time picker's listener, handing the picked hour, minute and second on to onTimeSelected. */
public interface TimeSelectedListener extends TimePickerDialog.OnTimeSetListener {
    void onTimeSelected(int hour, int minute, int second);

    @Override
    default void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        onTimeSelected(hourOfDay, minute, second);
    }
}
