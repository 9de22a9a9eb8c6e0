package viewmodel;

import androidx.lifecycle.K_2;

import app.util.DateUtils;

import java.util.Collections;
import java.util.List;

/**
 * The older record log screen's model: the history screen's grouping of the habit and wish records
 * by day (records.Lazy), and in records those of the day picked last (selectedTime).
 */
public class RecordViewModel extends records.Lazy {
    public final K_2 records = liveRecords;

    /** Shows the records of the day of selectedTime. */
    public void refresh() {
        List day = recordsByDay.get(DateUtils.startOfDay(selectedTime));
        records.setValue(day == null ? Collections.EMPTY_LIST : day);
    }
}
