/*
 * Runs one of three jobs chosen by type. Types 0 and 1 take the delete action built by
 * HabitsObserver, remove every calendar event listed in the habit's notice times, and then delete
 * the habit. Type 1 also deletes the habit's records. For both, onPostExecute finishes the edit
 * screen. Any other type saves the HabitsEntity payload after setting
 * HomeViewModel.refreshRequested.
 */
package app.velleno.callbacks;

import calendar.CalendarUtils;
import app.files.BackgroundTask;
import app.habits.HabitsRepository;
import app.habits.ui2.HomeViewModel;
import app.library.version.DelegatingHandler;
import app.mixed.AppCallbacks;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;

/** Background task that deletes or saves a habit. */
public final class HabitsTask extends BackgroundTask {
    public final int type;
    /**
     * The payload is a c1_2 for type 0, a DelegatingHandler wrapping AppCallbacks for type 1, and
     * a HabitsEntity for any other type.
     */
    public final Object payload;

    public HabitsTask(int type, Object payload) {
        super();
        this.type = type;
        this.payload = payload;
    }

    private final void handleNothing(Object result) {
    }

    @Override
    public final Object doInBackground() {
        switch (type) {
            case 0: {
                c1_2 dialog = (c1_2) payload;
                String msg = ((HabitsEntity) dialog.m).getNotice_times();
                HabitsEntity db = (HabitsEntity) dialog.m;
                // Notice times are comma-separated entries whose text before the first colon is a
                // calendar event id. "12:a,15:b" deletes events 12 and 15, while an empty string
                // deletes none.
                if (msg != null && db.getNotice_times().length() > 0) {
                    String[] times = db.getNotice_times().split(",");
                    for (int i = 0; i < times.length; i++) {
                        String name = times[i];
                        String[] result = name.split(":");
                        if (result != null) {
                            try {
                                if (result.length > 0) {
                                    String title = result[0];
                                    if (title != null) {
                                        // A non-numeric id makes parseLong throw inside the try,
                                        // so only that entry is skipped and the loop goes on with
                                        // the rest.
                                        long eventId = Long.parseLong(title);
                                        CalendarUtils.deleteEvent(HabitsApplication.instance, eventId);
                                    }
                                }
                            } catch (Exception e) {
                                // entries without a valid event id are skipped
                            }
                        }
                    }
                }
                long habitsId = db.getHabits_id();
                // The habit row is deleted whether or not any calendar event was removed.
                HabitsRepository.deleteHabit(habitsId);
                return null;
            }
            case 1: {
                DelegatingHandler handler = (DelegatingHandler) payload;
                String msg = ((HabitsEntity) ((AppCallbacks) handler.target).primary).getNotice_times();
                AppCallbacks cb = (AppCallbacks) handler.target;
                if (msg != null && ((HabitsEntity) cb.primary).getNotice_times().length() > 0) {
                    String[] times = ((HabitsEntity) cb.primary).getNotice_times().split(",");
                    for (int i = 0; i < times.length; i++) {
                        String name = times[i];
                        String[] result = name.split(":");
                        if (result != null) {
                            try {
                                if (result.length > 0) {
                                    String title = result[0];
                                    if (title != null) {
                                        long eventId = Long.parseLong(title);
                                        CalendarUtils.deleteEvent(HabitsApplication.instance, eventId);
                                    }
                                }
                            } catch (Exception e) {
                                // entries without a valid event id are skipped
                            }
                        }
                    }
                }
                long habitsId = ((HabitsEntity) cb.primary).getHabits_id();
                // Unlike type 0, this removes the habit's records along with the habit.
                HabitsRepository.deleteHabitAndRecords(habitsId);
                return null;
            }
            default: {
                // The flag is set before the save so the home screen reloads even if it asks while
                // the write is running.
                HomeViewModel.refreshRequested = true;
                HabitsDataBase.migration1To2().habitDao().saveHabit((HabitsEntity) payload);
                d1_2.F(HabitsApplication.instance);
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (type) {
            case 0: {
                // The payload's observer gives access to the edit screen, which is closed once the
                // habit is gone.
                c1_2 dialog = (c1_2) payload;
                ((HabitsObserver) dialog.n).activity.finish();
                break;
            }
            case 1: {
                DelegatingHandler handler = (DelegatingHandler) payload;
                ((HabitsObserver) ((AppCallbacks) handler.target).secondary).activity.finish();
                break;
            }
            // Saving leaves the screen open; only the delete types finish it.
            default: {
            }
        }
    }
}
