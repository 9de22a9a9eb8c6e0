/*
 * Lets the user pick a day in a calendar and lists habit records anchored to that day through
 * HabitRecordAdapter.anchorTime. selectedDate holds the current day. onCreate sets it to the start
 * of today, and onCalendarSelect replaces it only when a pick is not within one day of it. On such
 * a pick, recordObserver is handed again to HabitsWidgetCache.insertHabits. onCreate also decides
 * whether to offer a backfill hint, using a saved timestamp, and stores the result in the static
 * backfillLiveData. That value is shared by every instance of this screen.
 */
package com.peldelin.todolist.plan.wish.ui.activity.record;

import calendar.CalendarSelectListener;
import app.ui.anim.CalendarConfig;
import calendar.DeferredLayoutAction;
import calendar.PlaceholderBuilder;

import colors.ContextColors;

import app.helpers.AppUtils;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.K_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.google.common.reflect.M_2;
import com.peldelin.todolist.plan.wish.ui.widget.DismissibleTipCardView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;

import records.EntityInsertionAdapter;
import app.background.DispatchTask;
import records.DialogCallback;

import java.text.DateFormat;

import locales.LocaleHelper;

import app.group.list.HabitRecordAdapter;

import app.reward.ItemSpacingDecoration;

import app.base2.BaseActivity;

import app.habits2.HabitsWidgetCache;

import app.util.DateUtils;

import app.util2.CompatUtils;

import app.habits.UiStateHolder;

import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecordBQActivity extends BaseActivity implements CalendarSelectListener {
    /**
     * Static, so every instance shares it and it outlives any one activity. It starts as FALSE,
     * and each onCreate replaces it with a new hint decision.
     */
    public static final K_2 backfillLiveData = new K_2(Boolean.FALSE);

    /**
     * Stays 0 until onCreate sets it; onCalendarSelect compares each new pick against it.
     */
    public long selectedDate = 0L;
    public RecyclerView recyclerView;
    public HabitRecordAdapter recordAdapter;
    public TextView dateText, titleText, hintText;
    public CalendarView calendarView;

    /**
     * Created once so that onCreate and both calls in onCalendarSelect receive the identical
     * object.
     */
    public final EntityInsertionAdapter recordObserver;

    public RecordBQActivity() {
        new Handler();
        // Tag 3 sets it apart from the EntityInsertionAdapter instances that onCreate creates with
        // tags 0, 1 and 2.
        recordObserver = new EntityInsertionAdapter(this, 3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558456);
        c_2.F(this, findViewById(2131362164), this, false);
        // Must run before the adapter is built below, because anchorTime is copied from
        // selectedDate.
        this.selectedDate = DateUtils.todayStart();
        // This is the first of the three places where recordObserver is handed to insertHabits.
        HabitsWidgetCache.insertHabits.e(this, recordObserver);
        // The returned object is not kept.
        new M_2(this).r(DialogCallback.class);

        this.recordAdapter = new HabitRecordAdapter(this);
        this.recordAdapter.anchorTime = selectedDate;
        this.recyclerView = findViewById(2131362664);
        this.recyclerView.setHasFixedSize(true);
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration();
        spacingDecoration.setTopSpacing(CompatUtils.dpToPx(this, 10.0F));
        spacingDecoration.setBottomSpacing(CompatUtils.dpToPx(this, 20.0F));
        this.recyclerView.addItemDecoration(spacingDecoration);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Change animations are disabled just above, as in HistoryLogActivity, and the same cast
        // rule applies.
        this.recyclerView.setAdapter(this.recordAdapter);
        this.dateText = findViewById(2131363451);
        CalendarLayout calendarLayout = findViewById(2131362074);
        // View.post runs this on the main thread after onCreate returns, or once the layout is
        // attached.
        calendarLayout.post(new DeferredLayoutAction(calendarLayout, 4));
        DismissibleTipCardView tipCard = findViewById(2131361951);
        String tipMessage = getString(2132017217);
        // Uses a key distinct from HistoryLogActivity's, so each tip is tracked separately.
        tipCard.bind(tipMessage, "had_dismiss_backfill_tip");

        this.calendarView = findViewById(2131362075);
        // 设置日期选择监听器
        this.calendarView.setOnCalendarSelectListener(this);

        // The last three of the five colors share one resource.
        this.calendarView.f(
                ContextColors.getColor(this, 2131099733),
                ContextColors.getColor(this, 2131100610),
                ContextColors.getColor(this, 2131099901),
                ContextColors.getColor(this, 2131099901),
                ContextColors.getColor(this, 2131099901)
        );

        // 标记颜色，仅在日历已初始化时更新并刷新
        CalendarView markView = this.calendarView;
        // Mark, text and sub-text share one resource. The whole block is skipped without a refresh
        // if c, m or n is null.
        int markColor = ContextColors.getColor(this, 2131100610);
        int markTextColor = ContextColors.getColor(this, 2131100610);
        int markSubTextColor = ContextColors.getColor(this, 2131100610);
        CalendarConfig markConfig = markView.c;
        if (markConfig != null) {
            MonthViewPager monthPager = markView.m;
            if (monthPager != null && markView.n != null) {
                markConfig.markColor = markColor;
                markConfig.markTextColor = markTextColor;
                markConfig.markSubTextColor = markSubTextColor;
                monthPager.D();
                markView.n.C();
            }
        }

        // 选中颜色，仅在日历已初始化时更新并刷新
        CalendarView selectedView = this.calendarView;
        // The fill color and the text colors come from different resources.
        int selectedColor = ContextColors.getColor(this, 2131099733);
        int selectedTextColor = ContextColors.getColor(this, 2131100651);
        int selectedSubTextColor = ContextColors.getColor(this, 2131100651);
        CalendarConfig selectedConfig = selectedView.c;
        if (selectedConfig != null) {
            MonthViewPager monthPager = selectedView.m;
            if (monthPager != null && selectedView.n != null) {
                selectedConfig.selectedColor = selectedColor;
                selectedConfig.selectedTextColor = selectedTextColor;
                selectedConfig.selectedSubTextColor = selectedSubTextColor;
                monthPager.D();
                selectedView.n.C();
            }
        }

        CalendarView weekBarOwner = this.calendarView;
        int weekBarBackground = ContextColors.getColor(this, 2131100678);
        int weekBarTextColor = ContextColors.getColor(this, 2131100610);
        // Styling is skipped when q is null; the background resource matches the one used on the
        // calendar views.
        View weekBar = weekBarOwner.q;
        if (weekBar != null) {
            weekBar.setBackgroundColor(weekBarBackground);
            weekBarOwner.q.setTextColor(weekBarTextColor);
        }

        // Posted, so it runs only after onCreate has returned.
        this.calendarView.post(new DispatchTask(2, this));

        this.findViewById(2131362364).setOnClickListener(new PlaceholderBuilder(4, this));
        titleText = findViewById(2131363417);
        hintText = findViewById(2131363416);
        // The instances tagged 0, 1 and 2 are created here, and the one for backfillLiveData is
        // attached before that field is given a value at the end of onCreate.
        UiStateHolder.instance.error.e(this, new EntityInsertionAdapter(this, 0));
        UiStateHolder.instance.items.e(this, new EntityInsertionAdapter(this, 1));
        backfillLiveData.e(this, new EntityInsertionAdapter(this, 2));
        // A millisecond timestamp saved as text under "BQRecordDay" in the "status" preferences.
        String saveDate = AppUtils.getSharedPrefString(this, "status", "BQRecordDay");
        boolean show = false;
        // There are three outcomes. With no saved value the hint is shown. An unparseable value
        // leaves show false through the empty catch. A parsed value shows the hint only when
        // isWithinOneDay is false and the saved time lies in the past.
        if (saveDate != null) {
            try {
                long lastSavedTime = Long.parseLong(saveDate);
                long currentTime = System.currentTimeMillis();
                // A saved time in the future fails currentTime > lastSavedTime, so the hint stays
                // hidden however far apart the two times are. For example, a value of now + 1000
                // ms gives false.
                show = !DateUtils.isWithinOneDay(lastSavedTime, currentTime) && (currentTime > lastSavedTime);
            } catch (Exception e) {
                // 保存的日期无法解析时不显示
            }
        } else {
            show = true;
        }
        // The decision is stored in the shared static field, so it replaces whatever an earlier
        // instance left there.
        backfillLiveData.k(show);
    }

    @Override
    public final View getView() {
        // Uses the same root id that onCreate passes to its first setup call.
        return findViewById(2131362164);
    }

    /**
     * The label is refreshed before the same-day check, so it changes even when the records are
     * not reloaded.
     */
    @Override
    public final void onCalendarSelect(Calendar calendar) {

        // 更新选中日期的文本显示

        java.util.Calendar calendar1 = java.util.Calendar.getInstance();
        // The library month is one ahead of java.util.Calendar's, so getMonth() 1 maps to JANUARY
        // (0). The time of day is not set here.
        calendar1.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM,
                Build.VERSION.SDK_INT >= 24 ? LocaleHelper.getFirstLocale(this.getResources().getConfiguration().getLocales())
                        : this.getResources().getConfiguration().locale).format(calendar1.getTime());
        this.dateText.setText(dateString);

        long newDate = calendar.getTimeInMillis();
        // The comparison is against the previous selectedDate. If the two are within one day, the
        // method returns and leaves selectedDate, anchorTime and recordObserver unchanged.
        boolean isSame = DateUtils.isWithinOneDay(selectedDate, newDate);
        if (isSame) {
            return;
        }

        this.selectedDate = newDate;
        // onCreate always assigns recordAdapter, so this guard matters only if a pick arrives
        // before that.
        if (this.recordAdapter != null) {
            this.recordAdapter.anchorTime = newDate;
        }

        // Both calls pass the same recordObserver instance, in this order, so a day change hands
        // the same object to insertHabits again after anchorTime has moved.
        HabitsWidgetCache.insertHabits.j(recordObserver);
        HabitsWidgetCache.insertHabits.e(this, recordObserver);
    }
}
