/*
 * Holds the wish editor's form state as observable fields the layout binds to, and turns that
 * state into a WishEntity on save. The constructor either copies an existing WishWithRecordEntity
 * into the fields (edit mode) or fills defaults for a new wish. setRepeatUnit keeps the repeat
 * flags mutually exclusive and adjusts the count field and its label. onSaveClick validates in a
 * fixed order, posts one message to toastEvent and stops at the first failure. Otherwise it hands
 * the built entity to a DataTask on the background executor. Task duration is shown in minutes and
 * stored in milliseconds.
 */
package app.wish.edit;

import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.J_2;
import androidx.lifecycle.ViewModel;

import app.analytics.Analytics;
import app.common.HashUtils;
import app.files.BackgroundExecutor;
import app.habits.dao.UiUtils;
import app.lifecycle.SharedUtils;
import app.util.DataTask;
import app.util.DateUtils;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;

import java.util.regex.Pattern;

public final class EditWishViewModel extends ViewModel implements app.wish.edit.EditWishFragment.Model {
    public final ObservableField wishContent = new ObservableField();
    public final J_2 resultEvent = new J_2(1);
    /**
     * -1 means no group. Saving writes any non-positive value as -1.
     */
    public long groupId = -1;
    /**
     * Null for a new wish. When set, save copies its sort number and checks its records to decide
     * the saved status.
     */
    public WishWithRecordEntity editingWish = null;
    public final ObservableField wishPrice = new ObservableField();
    public final ObservableField description = new ObservableField();
    public final J_2 closeEvent = new J_2(1);
    public final J_2 refreshEvent = new J_2(1);
    public final J_2 toastEvent = new J_2(1);
    public final J_2 dialogEvent = new J_2(1);
    /**
     * False for the no-repeat and unlimited modes, where the count input does not apply.
     */
    public final ObservableField countEnabled = new ObservableField();
    public final ObservableField unitLabel = new ObservableField();
    public final ObservableField maxCount = new ObservableField();
    public final ObservableField customDays = new ObservableField();
    /**
     * setRepeatUnit clears these seven flags and then, for codes 0 to 6, sets exactly one of them.
     * onSaveClick derives the stored repeat code from whichever flag is true.
     */
    public final ObservableField dailyRepeat = new ObservableField();
    public final ObservableField weeklyRepeat = new ObservableField();
    public final ObservableField monthlyRepeat = new ObservableField();
    public final ObservableField yearlyRepeat = new ObservableField();
    public final ObservableField customRepeat = new ObservableField();
    public final ObservableField unlimitedRepeat = new ObservableField();
    public final ObservableField noRepeat = new ObservableField();
    public final ObservableField durationVisible = new ObservableField();
    public final ObservableField durationEnabled = new ObservableField();
    /**
     * Minutes as text. applyTaskDuration fills it from milliseconds, and save multiplies it back
     * by 60000.
     */
    public final ObservableField durationMinutes = new ObservableField();
    /**
     * 0 or 1, written by the mood-style radio group and saved as the record time style.
     */
    public final ObservableField moodStyle = new ObservableField(0);
    public final ObservableField showDescriptionCard = new ObservableField(Boolean.FALSE);
    public final ObservableField showWeekHeatmap = new ObservableField(Boolean.FALSE);
    public final ObservableField showMonthHeatmap = new ObservableField(Boolean.FALSE);
    public final ObservableField showYearHeatmap = new ObservableField(Boolean.FALSE);
    /**
     * The code from the previous setRepeatUnit call. Its starting value of -1 means the first call
     * never counts as leaving unlimited mode.
     */
    public int lastRepeatUnit = -1;
    public final ObservableField coinTypeUuid = new ObservableField();
    /**
     * An empty value means no icon was chosen, and save rejects a new wish in that state.
     */
    public String iconPath = "";
    public String iconThemeColor = "";
    /**
     * Always set by the constructor. onSaveClick unboxes it, so it must never be null.
     */
    public final ObservableField isEditing = new ObservableField();

    /**
     * A null argument means a new wish. Both paths end by calling applyTaskDuration, so the
     * duration fields are always set before any save.
     */
    public EditWishViewModel(WishWithRecordEntity wishWithRecordEntity) {
        ObservableField currentWish = new ObservableField();
        Log.i("jordanvm", "VelleNoViewModel()");
        currentWish.set(UiUtils.firstNonNull(null));
        if (wishWithRecordEntity != null) {
            this.isEditing.set(Boolean.TRUE);
            this.editingWish = wishWithRecordEntity;
            this.wishContent.set(wishWithRecordEntity.getWishEntity().getWish_content());
            this.description.set(this.editingWish.getWishEntity().getDescription());
            // The string price is preferred. The numeric price is used only when the string is
            // null or empty.
            if (this.editingWish.getWishEntity().getWish_price_str() == null || this.editingWish.getWishEntity().getWish_price_str().length() == 0) {
                this.wishPrice.set(String.valueOf(this.editingWish.getWishEntity().getWish_price()));
            } else {
                this.wishPrice.set(this.editingWish.getWishEntity().getWish_price_str());
            }
            this.customDays.set(String.valueOf(this.editingWish.getWishEntity().getCustomize_day_unit()));
            // At this point maxCount is still null, so setRepeatUnit sets it to "1". The next line
            // then overwrites it with the stored count.
            setRepeatUnit(this.editingWish.getWishEntity().getRepeat_unit().intValue());
            this.maxCount.set(String.valueOf(this.editingWish.getWishEntity().getRecord_maxcount_in_unit_time()));
            this.moodStyle.set(this.editingWish.getWishEntity().getDraneNixRecordTimeStyle());
            // The stored flags are integers, and only 1 counts as shown.
            this.showDescriptionCard.set(Boolean.valueOf(this.editingWish.getWishEntity().getShowDescriptionCard().intValue() == 1));
            this.showWeekHeatmap.set(Boolean.valueOf(this.editingWish.getWishEntity().getShowWeekHeatmap().intValue() == 1));
            this.showMonthHeatmap.set(Boolean.valueOf(this.editingWish.getWishEntity().getShowMonthHeatmap().intValue() == 1));
            this.showYearHeatmap.set(Boolean.valueOf(this.editingWish.getWishEntity().getShowYearHeatmap().intValue() == 1));
            this.coinTypeUuid.set(this.editingWish.getWishEntity().getCoinTypeUUID());
            this.groupId = this.editingWish.getWishEntity().getGroup_id().intValue();
        } else {
            this.isEditing.set(Boolean.FALSE);
            // New-wish defaults are a price of "10", one record per unit, 30 custom days and
            // unlimited repeat (code 4).
            this.wishPrice.set("10");
            this.maxCount.set("1");
            this.customDays.set("30");
            // Because lastRepeatUnit is still -1, code 4 leaves maxCount at the "1" set above.
            setRepeatUnit(4);
            this.moodStyle.set(0);
            this.showDescriptionCard.set(Boolean.FALSE);
            this.showWeekHeatmap.set(Boolean.FALSE);
            this.showMonthHeatmap.set(Boolean.FALSE);
            this.showYearHeatmap.set(Boolean.FALSE);
            this.coinTypeUuid.set("default");
            this.groupId = -1L;
        }
        if (wishWithRecordEntity == null) {
            applyTaskDuration(0L);
        } else {
            applyTaskDuration(wishWithRecordEntity.getWishEntity().getTaskDuration());
        }
    }

    /**
     * Codes are 0 none, 1 daily, 2 weekly, 3 custom days, 4 unlimited, 5 monthly and 6 yearly.
     * These match the codes onSaveClick stores. Any other code leaves every flag false.
     */
    public final void setRepeatUnit(int i) {
        Boolean bool = Boolean.FALSE;
        this.noRepeat.set(bool);
        this.dailyRepeat.set(bool);
        this.weeklyRepeat.set(bool);
        this.monthlyRepeat.set(bool);
        this.yearlyRepeat.set(bool);
        this.customRepeat.set(bool);
        this.unlimitedRepeat.set(bool);
        // leaving the unlimited mode resets the count to 1
        boolean z = this.lastRepeatUnit == 4 && i != 4;
        // Every mode except unlimited resets the count to "1" if it is empty or if the previous
        // mode was unlimited. For example, going from 4 to 1 with "3" gives "1", while going from
        // 2 to 1 with "3" keeps "3".
        if (i == 0) {
            this.noRepeat.set(Boolean.TRUE);
            this.countEnabled.set(bool);
            if (this.maxCount.get() == null || ((String) this.maxCount.get()).isEmpty() || z) {
                this.maxCount.set("1");
            }
        } else if (i == 1) {
            if (this.maxCount.get() == null || ((String) this.maxCount.get()).isEmpty() || z) {
                this.maxCount.set("1");
            }
            this.unitLabel.set(HabitsApplication.instance.getResources().getString(R.string.text_unit_repeat_tmes));
            Boolean bool2 = Boolean.TRUE;
            this.dailyRepeat.set(bool2);
            this.countEnabled.set(bool2);
        } else if (i == 2) {
            if (this.maxCount.get() == null || ((String) this.maxCount.get()).isEmpty() || z) {
                this.maxCount.set("1");
            }
            this.unitLabel.set(HabitsApplication.instance.getResources().getString(R.string.text_unit_repeat_per_week));
            Boolean bool3 = Boolean.TRUE;
            this.weeklyRepeat.set(bool3);
            this.countEnabled.set(bool3);
        } else if (i == 3) {
            if (this.maxCount.get() == null || ((String) this.maxCount.get()).isEmpty() || z) {
                this.maxCount.set("1");
            }
            this.unitLabel.set(HabitsApplication.instance.getResources().getString(R.string.text_unit_repeat_tmes));
            Boolean bool4 = Boolean.TRUE;
            this.customRepeat.set(bool4);
            this.countEnabled.set(bool4);
        } else if (i == 4) {
            this.unitLabel.set(HabitsApplication.instance.getResources().getString(R.string.text_unit_repeat_tmes));
            this.unlimitedRepeat.set(Boolean.TRUE);
            this.countEnabled.set(bool);
        } else if (i == 5) {
            if (this.maxCount.get() == null || ((String) this.maxCount.get()).isEmpty() || z) {
                this.maxCount.set("1");
            }
            this.unitLabel.set(HabitsApplication.instance.getResources().getString(2132017933));
            Boolean bool5 = Boolean.TRUE;
            this.monthlyRepeat.set(bool5);
            this.countEnabled.set(bool5);
        } else if (i == 6) {
            if (this.maxCount.get() == null || ((String) this.maxCount.get()).isEmpty() || z) {
                this.maxCount.set("1");
            }
            this.unitLabel.set(HabitsApplication.instance.getResources().getString(2132018511));
            Boolean bool6 = Boolean.TRUE;
            this.yearlyRepeat.set(bool6);
            this.countEnabled.set(bool6);
        }
        // Recorded so the next call can tell whether it is leaving unlimited mode.
        this.lastRepeatUnit = i;
    }

    /**
     * Checks run in this order: name, description length, price present, icon (new wish only),
     * price format, duration, count and custom days. Each failure posts one message and returns,
     * and nothing is saved.
     */
    public final void onSaveClick(View view) {
        if (android.support.v4.media.session.a_2.N(view)) {
            if (this.wishContent.get() == null || ((String) this.wishContent.get()).length() <= 0) {
                HashUtils.postMessage(HabitsApplication.instance, R.string.wish_fill_task_or_habit_name, this.toastEvent);
            } else if (this.description.get() == null || ((String) this.description.get()).length() <= 200) {
                // An empty or null price skips this whole block and reaches the wish_fill_price
                // message further down.
                if (this.wishPrice.get() != null && ((String) this.wishPrice.get()).length() > 0) {
                    // An icon is required only when creating a wish. When editing, whatever
                    // iconPath holds is saved.
                    if (!((Boolean) this.isEditing.get()).booleanValue() && (this.iconPath == null || this.iconPath.length() == 0)) {
                        HashUtils.postMessage(HabitsApplication.instance, R.string.color_icon_required, this.toastEvent);
                        return;
                    }
                    String str = (String) this.wishPrice.get();
                    int indexOf = str.indexOf(".");
                    // Rejects two or more dots, a leading dot or a trailing dot. "1.2.3", ".5" and
                    // "5." fail, while "0.5" and "12" pass (indexOf is -1 when there is no dot).
                    if (SharedUtils.countDots(str) >= 2 || indexOf == 0 || indexOf == str.length() - 1) {
                        HashUtils.postMessage(HabitsApplication.instance, R.string.wish_price_illegal, this.toastEvent);
                        return;
                    }
                    // A null result from the loose parse is reported as an illegal price.
                    if (SharedUtils.parseDoubleLoose(str) == null) {
                        HashUtils.postMessage(HabitsApplication.instance, R.string.wish_price_illegal, this.toastEvent);
                        return;
                    } else if (SharedUtils.countDecimals((String) this.wishPrice.get()) > 2) {
                        HashUtils.postMessage(HabitsApplication.instance, R.string.wish_price_max_2_decimals, this.toastEvent);
                        return;
                    } else if (!SharedUtils.isWithinColorLimit(str)) {
                        HashUtils.postMessage(HabitsApplication.instance, R.string.wish_price_too_large_for_colors, this.toastEvent);
                        return;
                    } else {
                        // A fresh entity is built. Only the sort number is carried over from the
                        // wish being edited, and every other field comes from the form.
                        WishEntity wishEntity = new WishEntity();
                        WishWithRecordEntity wishWithRecordEntity = this.editingWish;
                        if (wishWithRecordEntity != null && wishWithRecordEntity.getWishEntity() != null) {
                            wishEntity.setSort_number(this.editingWish.getWishEntity().getSort_number());
                        }
                        wishEntity.setIcon_path(this.iconPath);
                        wishEntity.setIcon_theme_color(this.iconThemeColor);
                        wishEntity.setWish_content((String) this.wishContent.get());
                        wishEntity.setDescription((String) this.description.get());
                        wishEntity.setWish_price_str(str);
                        // The create time is set to now even when editing an existing wish.
                        wishEntity.setCreate_time(DateUtils.nowString());
                        // The status starts at 1 and may be lowered to 0 below for a one-time wish
                        // that already has records.
                        wishEntity.setStatus(1);
                        wishEntity.setDraneNixRecordTimeStyle((Integer) this.moodStyle.get());
                        Boolean bool = Boolean.TRUE;
                        // Boolean.TRUE.equals treats a null field as false, which is stored as 0.
                        wishEntity.setShowDescriptionCard(Integer.valueOf(bool.equals(this.showDescriptionCard.get()) ? 1 : 0));
                        wishEntity.setShowWeekHeatmap(Integer.valueOf(bool.equals(this.showWeekHeatmap.get()) ? 1 : 0));
                        wishEntity.setShowMonthHeatmap(Integer.valueOf(bool.equals(this.showMonthHeatmap.get()) ? 1 : 0));
                        wishEntity.setShowYearHeatmap(Integer.valueOf(bool.equals(this.showYearHeatmap.get()) ? 1 : 0));
                        long j = this.groupId;
                        wishEntity.setGroup_id(j > 0 ? (int) j : -1);
                        String str2 = (String) this.coinTypeUuid.get();
                        // A null or empty coin type falls back to "default".
                        if (str2 == null || str2.length() == 0) {
                            str2 = "default";
                        }
                        wishEntity.setCoinTypeUUID(str2);
                        // The duration is saved as 0 when the text is empty or the duration switch
                        // is off. durationEnabled is always set by applyTaskDuration, so unboxing
                        // it is sound.
                        if (this.durationMinutes.get() == null || ((String) this.durationMinutes.get()).length() <= 0 || !((Boolean) this.durationEnabled.get()).booleanValue()) {
                            wishEntity.setTaskDuration(0L);
                        } else {
                            String str3 = (String) this.durationMinutes.get();
                            // Digits only, so negative and decimal values are rejected here.
                            if (!Pattern.compile("[0-9]{1,}").matcher(str3).matches()) {
                                HashUtils.postMessage(HabitsApplication.instance, R.string.task_duration_invalid, this.toastEvent);
                                return;
                            }
                            // A digit string too long for a long makes parseLong throw, and the
                            // catch reports it as an invalid duration.
                            try {
                                long parseLong = Long.parseLong((String) this.durationMinutes.get());
                                long j2 = 1440;
                                // The limit is 1440 minutes, one day. For example, 90 minutes is
                                // stored as 5,400,000 ms.
                                if (parseLong > j2) {
                                    this.toastEvent.k(HabitsApplication.instance.getResources().getString(R.string.task_duration_too_large));
                                    return;
                                } else {
                                    wishEntity.setTaskDuration(parseLong * 60000);
                                }
                            } catch (Exception unused) {
                                HashUtils.postMessage(HabitsApplication.instance, R.string.task_duration_invalid, this.toastEvent);
                                return;
                            }
                        }
                        // Unlimited mode stores 99999 whatever the count field holds.
                        if (((Boolean) this.unlimitedRepeat.get()).booleanValue()) {
                            wishEntity.setRecord_maxcount_in_unit_time(99999);
                        } else if (this.maxCount.get() == null || !((String) this.maxCount.get()).matches("^\\d+$")) {
                            wishEntity.setRecord_maxcount_in_unit_time(1);
                        } else if ("0".equals(this.maxCount.get())) {
                            HashUtils.postMessage(HabitsApplication.instance, R.string.wish_record_time_more_than_0, this.toastEvent);
                            return;
                        } else if (((String) this.maxCount.get()).length() > 5) {
                            HashUtils.postMessage(HabitsApplication.instance, R.string.wish_record_time_too_large, this.toastEvent);
                            return;
                        } else {
                            wishEntity.setRecord_maxcount_in_unit_time(Integer.parseInt((String) this.maxCount.get()));
                        }
                        // The repeat code comes from the first true flag in this order. No-repeat
                        // also forces the count to 1, overriding the value set above.
                        if (((Boolean) this.noRepeat.get()).booleanValue()) {
                            wishEntity.setRepeat_unit(0);
                            wishEntity.setRecord_maxcount_in_unit_time(1);
                        } else if (((Boolean) this.dailyRepeat.get()).booleanValue()) {
                            wishEntity.setRepeat_unit(1);
                        } else if (((Boolean) this.weeklyRepeat.get()).booleanValue()) {
                            wishEntity.setRepeat_unit(2);
                        } else if (((Boolean) this.monthlyRepeat.get()).booleanValue()) {
                            wishEntity.setRepeat_unit(5);
                        } else if (((Boolean) this.yearlyRepeat.get()).booleanValue()) {
                            wishEntity.setRepeat_unit(6);
                        } else if (((Boolean) this.customRepeat.get()).booleanValue()) {
                            // "0", null or empty day counts are rejected before the repeat code is
                            // set.
                            if ("0".equals(this.customDays.get()) || this.customDays.get() == null || ((String) this.customDays.get()).length() == 0) {
                                HashUtils.postMessage(HabitsApplication.instance, R.string.illegal_number_of_days, this.toastEvent);
                                return;
                            }
                            wishEntity.setRepeat_unit(3);
                            // Six or more digits is rejected. The repeat code set just above is
                            // discarded along with the entity on return.
                            if (((String) this.customDays.get()).length() > 5) {
                                HashUtils.postMessage(HabitsApplication.instance, R.string.illegal_number_of_days_too_large, this.toastEvent);
                                return;
                            }
                            wishEntity.setCustomize_day_unit(Integer.valueOf((String) this.customDays.get()));
                        } else if (((Boolean) this.unlimitedRepeat.get()).booleanValue()) {
                            wishEntity.setRepeat_unit(4);
                        }
                        // a one-time wish that already has records is saved as done
                        if (wishEntity.getRepeat_unit().intValue() == 0 && (wishWithRecordEntity = this.editingWish) != null && wishWithRecordEntity.getWishRecordEntityList() != null && this.editingWish.getWishRecordEntityList().size() > 0) {
                            // 0 is the status for a finished one-time wish, replacing the default
                            // 1.
                            wishEntity.setStatus(0);
                        }
                        Analytics.logEvent("AddNewWish");
                        // The entity is handed, together with this view model, to a DataTask run
                        // by BackgroundExecutor, so the save itself happens off the click path.
                        BackgroundExecutor.execute(new DataTask(this, wishEntity));
                        return;
                    }
                }
                HashUtils.postMessage(HabitsApplication.instance, R.string.wish_fill_price, this.toastEvent);
            } else {
                HashUtils.postMessage(HabitsApplication.instance, R.string.task_description_too_long, this.toastEvent);
            }
        }
    }

    /**
     * Normalises to the same -1 convention used elsewhere: 0 or -5 becomes -1, and 7 stays 7.
     */
    public final void setGroupId(long j) {
        if (j <= 0) {
            this.groupId = -1L;
        } else {
            this.groupId = j;
        }
    }

    /**
     * Takes milliseconds. The duration row is always made visible, and its switch is on only for a
     * non-zero value.
     */
    public final void applyTaskDuration(long j) {
        this.durationVisible.set(Boolean.TRUE);
        this.durationEnabled.set(j != 0);
        if (j == 0) {
            this.durationMinutes.set("0");
        } else {
            // static read that makes sure the date helpers are initialized
            ThreadLocal localFormat = DateUtils.dateFormatCache;
            // Integer division truncates to whole minutes. 5,400,000 ms gives "90", and 90,000 ms
            // gives "1".
            this.durationMinutes.set(String.valueOf(j / 60000));
        }
    }

    /** Whether the wish's optional components (description, heatmaps) are switched on in the editor. */
    public final ObservableField componentsEnabled = new ObservableField(Boolean.FALSE);

    /** The repeat option picked in the form (codes as setRepeatUnit reads them). */
    public final void selectOption(int code) { setRepeatUnit(code); }

    /** The price input's text, as the form's inverse listener writes it. */
    @Override
    public final ObservableField<String> getSelectionText() { return wishPrice; }
}
