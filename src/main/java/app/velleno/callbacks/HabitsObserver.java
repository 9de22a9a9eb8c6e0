/*
 * Reacts to the edit-habit view model's events on behalf of VelleNoActivity, with the type chosen
 * at construction picking the reaction. It opens time and date pickers and shows delete
 * confirmations. It also refreshes the reminder list, runs the calendar-permission flow and
 * finishes the screen with a result. When a date is picked, it stores the formatted date and keeps
 * begin no later than end. For that, the begin and end handlers each push the picked calendar into
 * the value the opposite date picker starts from.
 */
package app.velleno.callbacks;

import app.backup.BackupHelper;
import app.dialog.DialogHelper;
import app.dialog2.ClickListenerWrapper;
import app.handler.DispatchHandler;
import app.habits.dao.TypedHolder;
import app.habits.dao.UiUtils;
import app.helpers.AppUtils;
import app.library.version.DelegatingHandler;
import app.mixed.AppCallbacks;
import app.util.DateUtils;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.google.android.gms.internal.measurement.c1_2;
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity;
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import actions.ActionRunnable;
import datepicker.DatePickerLauncher;

import java.util.ArrayList;
import java.util.Calendar;

/** Observer for the edit habits screen's view model events. */
public final class HabitsObserver implements Observer {
    public final int type;
    public final VelleNoActivity activity;

    public HabitsObserver(VelleNoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0: {
                Boolean b = (Boolean) value;
                // The picker opens at the current hour and minute. With the last argument false it
                // uses a 12-hour clock, and the activity, passed as listener, receives the chosen
                // time.
                Calendar now = DateUtils.newCalendar();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int min = now.get(Calendar.MINUTE);
                TimePickerDialog timePicker =
                        TimePickerDialog.newInstance(
                                activity,
                                hour,
                                min,
                                false
                        );
                timePicker.show(
                        activity.getSupportFragmentManager(),
                        "TimePickerDialog"
                );
                break;
            }
            case 1: {
                HabitsEntity entity = (HabitsEntity) value;
                // The action keeps this observer and the habit. HabitsTask type 0 later reads the
                // habit's reminder times from it and finishes this observer's activity once the
                // delete is done.
                c1_2 action = new c1_2(15, this, entity, false);
                String msg = AppUtils.getAppString(2132017491);
                String ok = AppUtils.getAppString(2132017399);
                String extra = AppUtils.getAppString(2132017483);
                int accent = BackupHelper.getColorSafe(2131099733);
                String yes = AppUtils.getAppString(2132017468);
                ClickListenerWrapper listener = new ClickListenerWrapper(action, 0);
                DialogHelper.showDialogWithDefaults(
                        DialogHelper.INSTANCE,
                        activity,
                        ok,
                        msg,
                        extra,
                        accent,
                        yes,
                        null,
                        listener,
                        1984
                );
                break;
            }
            case 2: {
                HabitsEntity entity = (HabitsEntity) value;
                // This path differs from type 1 in its title string, its action class and the
                // wrapper mode 1. The callbacks reach HabitsTask type 1, which also deletes the
                // habit's records.
                AppCallbacks callbacks = new AppCallbacks(15, this, entity, false);
                String msg = AppUtils.getAppString(2132017491);
                String ok = AppUtils.getAppString(2132017486);
                String extra = AppUtils.getAppString(2132017483);
                int accent = BackupHelper.getColorSafe(2131099733);
                String yes = AppUtils.getAppString(2132017468);
                ClickListenerWrapper listener = new ClickListenerWrapper(callbacks, 1);
                DialogHelper.showDialogWithDefaults(
                        DialogHelper.INSTANCE,
                        activity,
                        ok,
                        msg,
                        extra,
                        accent,
                        yes,
                        null,
                        listener,
                        1984
                );
                break;
            }
            case 3: {
                ArrayList icon = (ArrayList) value;
                Log.i("kira", "calendarEvents change");
                // The reminder-time list shows the new times.
                activity.noticeAdapter.submitList(icon);
                break;
            }
            case 4: {
                Boolean b = (Boolean) value;
                // If the calendar permission prompt was already shown, the follow-up runs directly
                // on the activity's context. Otherwise the other branch is taken with a
                // DelegatingHandler bound to this observer.
                if (activity.getCalendarPermissionShown()) {
                    UiUtils.runOnContext(activity, new ActionRunnable(16, this));
                } else {
                    com.bumptech.glide.f_2.J(activity, new DelegatingHandler(20, this), 2132017491, 2132017475, 2132017493,
                            2132017476);
                }
                break;
            }
            case 5: {
                Boolean b = (Boolean) value;
                int r = activity.viewModel.beginOffsetDays;
                Intent intent = new Intent();
                // The diffday extra is added only for a positive offset. An offset of 3 sends
                // diffday=3, while 0 or a negative value sends an intent without the extra.
                if (r > 0) {
                    intent.putExtra("diffday", r);
                }
                // -1 is Activity.RESULT_OK, so the caller sees a successful edit before the screen
                // closes.
                activity.setResult(-1, intent);
                activity.finish();
                break;
            }
            case 6: {
                Boolean b = (Boolean) value;
                // The begin-date picker starts from titleText's calendar, or from 0 ms when none
                // is set yet.
                DatePickerLauncher.launch(
                        activity,
                        activity.viewModel.titleText.d() != null ? ((Calendar) activity.viewModel.titleText.d()).getTimeInMillis() : 0L,
                        null,
                        new TypedHolder(17, this)
                );
                break;
            }
            case 7: {
                Boolean b = (Boolean) value;
                // The end-date picker starts from statusText. It also gets the same string
                // resource that the last case writes into endTime.
                DatePickerLauncher.launch(
                        activity,
                        activity.viewModel.statusText.d() != null ? ((Calendar) activity.viewModel.statusText.d()).getTimeInMillis() : 0L,
                        activity.getResources().getString(2132018435),
                        new DispatchHandler(17, this)
                );
                break;
            }
            case 8: {
                Calendar result = (Calendar) value;
                long r2 = result.getTimeInMillis();
                String data = DateUtils.format2(r2, DateUtils.getDateFormat());
                activity.viewModel.beginTime.set(data);
                // When end is not forever and the new begin parses later than the stored end,
                // statusText takes the picked calendar. The end picker then opens on the new
                // begin. For example, with begin 5000 ms and end 3000 ms, statusText moves to
                // 5000.
                if (!(Boolean) activity.viewModel.endTimeForever.d() && r2 > DateUtils.parseTime((String) activity.viewModel.endTime.get(), DateUtils.getDateFormat())) {
                    activity.viewModel.statusText.k(result);
                }
                break;
            }
            case 9: {
                Calendar result = (Calendar) value;
                long r2 = result.getTimeInMillis();
                String data = DateUtils.format2(r2, DateUtils.getDateFormat());
                activity.viewModel.endTime.set(data);
                // An end earlier than the stored begin is pushed into titleText, so the begin
                // picker will open on the new end date.
                if (r2 < DateUtils.parseTime((String) activity.viewModel.beginTime.get(), DateUtils.getDateFormat())) {
                    activity.viewModel.titleText.k(result);
                }
                break;
            }
            default: {
                Boolean val = (Boolean) value;
                if (val) {
                    // Only true replaces the end text; false leaves the previously chosen end date
                    // in place.
                    activity.viewModel.endTime.set(activity.getResources().getString(2132018435));
                }
            }
        }
    }

    /** The edit screen this observer works for, as the date pickers' callbacks read it. */
    public VelleNoActivity getOwner() {
        return activity;
    }
}
