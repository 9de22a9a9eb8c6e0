/*
 * Keeps an index of history records by day start and publishes the list for the picked day. The
 * constructor registers one observer on both repository lists. Each change to either list rebuilds
 * the whole index through regroup, which reads the current values of both lists and not only the
 * list that changed. onCleared removes that observer, because observeForever has no lifecycle that
 * would end it.
 */
package records;

import androidx.lifecycle.K_2;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.habits.HabitRecordRepository;
import app.util.DateUtils;

import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The history screen's model: the habit and wish records of the repository grouped by the start of
 * their day, and in liveRecords those of the day picked last (selectedTime).
 */
public class Lazy extends ViewModel {
    public final K_2 liveRecords = new K_2();
    public long selectedTime = System.currentTimeMillis();
    public final HashMap<Long, List> recordsByDay = new HashMap<>();
    /**
     * The same observer instance is used for both registrations and both removals.
     */
    private final Observer<Object> recordsObserver = value -> regroup();

    public Lazy() {
        HabitRecordRepository.instance.habitRecords.observeForever(recordsObserver);
        HabitRecordRepository.instance.wishRecords.observeForever(recordsObserver);
    }

    private void regroup() {
        // The index is cleared first, so records removed from the repository drop out of it.
        recordsByDay.clear();
        // One Calendar is reused for every record in both lists.
        Calendar calendar = Calendar.getInstance();
        group(HabitRecordRepository.instance.habitRecords.getValue(), calendar);
        group(HabitRecordRepository.instance.wishRecords.getValue(), calendar);
        // The lookup uses the same startOfDay key as group, so any time within the picked day
        // finds that day; a day with no records publishes an empty list rather than null.
        List day = recordsByDay.get(DateUtils.startOfDay(selectedTime));
        liveRecords.setValue(day == null ? Collections.EMPTY_LIST : day);
    }

    private void group(Object records, Calendar calendar) {
        if (!(records instanceof List)) return;
        for (Object item : (List) records) {
            if (!(item instanceof HistoricRecordsEntity)) continue;
            long time = HabitRecordRepository.getRecordTimeMillis((HistoricRecordsEntity) item, calendar);
            // Records whose time comes back negative go into no day.
            if (time < 0) continue;
            Long dayStart = DateUtils.startOfDay(time);
            List day = recordsByDay.get(dayStart);
            if (day == null) {
                day = new ArrayList();
                recordsByDay.put(dayStart, day);
            }
            day.add(item);
        }
    }

    @Override
    protected void onCleared() {
        HabitRecordRepository.instance.habitRecords.removeObserver(recordsObserver);
        HabitRecordRepository.instance.wishRecords.removeObserver(recordsObserver);
    }
}
