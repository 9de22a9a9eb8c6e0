/*
 * Shows a calendar and, under it, the records of the day picked in that calendar. onCreate
 * inflates the layout, builds the list and its adapter, assigns the Lazy view model, styles the
 * calendar, and registers the activity as the calendar's select listener. Each pick calls
 * onCalendarSelect. It looks the day up in viewModel.recordsByDay and writes the result, or an
 * empty list, into viewModel.liveRecords, which onCreate connected to a LiveDataObserver tagged 3.
 * It also writes the picked date into dateText. Picks depend on viewModel and dateText, so both
 * must already be assigned by onCreate.
 */
package com.peldelin.todolist.plan.wish.ui.activity.record;

import app.util.DateUtils;

import app.util2.CompatUtils;

import calendar.CalendarSelectListener;
import app.ui.anim.CalendarConfig;
import calendar.PlaceholderBuilder;
import calendar.DeferredLayoutAction;

import app.habits.LiveDataObserver;

import colors.ContextColors;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.google.common.reflect.M_2;
import com.peldelin.todolist.plan.wish.ui.adapter.RecordHistoryAdapter;
import com.peldelin.todolist.plan.wish.ui.widget.DismissibleTipCardView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;

import app.group.listeners.ObjectDelegate;

import locales.LocaleHelper;

import records.Lazy;
import app.background.DispatchTask;

import java.text.DateFormat;
import java.util.Collections;
import java.util.List;

import app.base2.BaseActivity;

import androidx.recyclerview.widget.SimpleItemAnimator;

import app.reward.SpacingItemDecoration;

public class HistoryLogActivity extends BaseActivity implements CalendarSelectListener {
    /**
     * Assigned in onCreate; its selectedTime, recordsByDay and liveRecords fields are the state
     * that onCreate and onCalendarSelect share.
     */
    public Lazy viewModel;
    public TextView emptyView;
    public RecordHistoryAdapter adapter;
    public RecyclerView recyclerView;
    public CalendarView calendarView;
    public TextView dateText;

    /**
     * Looks up the same view id that onCreate passes to its first call after setContentView.
     */
    @Override
    public final View getView() {
        return findViewById(2131362164);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below, because before the layout is set those lookups
        // return null.
        setContentView(2131558457);
        c_2.F(this, findViewById(2131362164), this, false);
        viewModel = (Lazy) new M_2(this).r(Lazy.class);

        recyclerView = findViewById(2131362348);
        adapter = new RecordHistoryAdapter(this);
        emptyView = findViewById(2131363484);
        // Fixed size lets RecyclerView skip measuring itself again when the adapter's contents
        // change. This holds only while the list's bounds do not depend on how many items it has.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, CompatUtils.dpToPx(this, 8.0F), CompatUtils.dpToPx(this, 10.0F), false));

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(
                false);
        // The cast just above disables change animations, so rebound rows are not cross-faded.
        // That cast throws ClassCastException if the item animator is replaced by one that is not
        // a SimpleItemAnimator.
        recyclerView.setAdapter(adapter);
        // onCalendarSelect writes each picked day's list into this same liveRecords field.
        viewModel.liveRecords.e(this, new LiveDataObserver(3, this));

        this.dateText = findViewById(2131363451);
        CalendarLayout calendarLayout = findViewById(2131362074);

        calendarLayout.setBackgroundColor(ContextColors.getColor(this, 2131100678));

        // View.post runs the action later on the main thread, after onCreate returns, and if the
        // layout is not yet attached it waits until it is.
        calendarLayout.post(new DeferredLayoutAction(calendarLayout, 3));

        DismissibleTipCardView tipCard = findViewById(2131362349);
        String tipMessage = getString(2132017639);
        // The second argument is a key string kept separate per screen; RecordBQActivity passes a
        // different one for its own tip.
        tipCard.bind(tipMessage, "had_dismiss_history_delete_tip");
        this.calendarView = findViewById(2131362075);
        // 设置日期选择监听器
        this.calendarView.setOnCalendarSelectListener(this);
        // Uses the same color resource as the CalendarLayout background above, so the two surfaces
        // match.
        this.calendarView.setBackgroundColor(ContextColors.getColor(this, 2131100678));

        // The last three of the five colors come from one resource.
        this.calendarView.f(
                ContextColors.getColor(this, 2131099733),
                ContextColors.getColor(this, 2131100610),
                ContextColors.getColor(this, 2131099901),
                ContextColors.getColor(this, 2131099901),
                ContextColors.getColor(this, 2131099901)
        );

        // 标记颜色，仅在日历已初始化时更新并刷新
        CalendarView markView = this.calendarView;
        // All three mark values come from one resource, so mark, text and sub-text share a color.
        // If c, m or n is null, nothing in the block is written or refreshed, and nothing here
        // retries it.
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
        // Unlike the mark block, the fill color and the two text colors come from different
        // resources; the two text colors share one.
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
        // Week bar styling is skipped when q is null. Its background matches the calendar
        // background set above.
        View weekBar = weekBarOwner.q;
        if (weekBar != null) {
            weekBar.setBackgroundColor(weekBarBackground);
            weekBarOwner.q.setTextColor(weekBarTextColor);
        }

        // Posted like the layout action above, so it runs only after onCreate has finished.
        this.calendarView.post(new DispatchTask(1, this));

        this.findViewById(2131362364).setOnClickListener(new PlaceholderBuilder(3, this));

        // The adapter gets its listener last, after it is already attached to the RecyclerView.
        adapter.listener = new ObjectDelegate(5, this);
    }

    /**
     * Records the picked instant on the view model, then updates both the list and the date label.
     */
    @Override
    public final void onCalendarSelect(Calendar calendar) {
        viewModel.selectedTime = calendar.getTimeInMillis();
        Lazy model = viewModel;
        // Normalising with startOfDay means every pick that startOfDay maps to the same value
        // reads the same recordsByDay entry.
        long dayKey = DateUtils.startOfDay(model.selectedTime);
        List records = (List) model.recordsByDay.get(dayKey);
        // 当天没有记录时显示空列表
        model.liveRecords.i(records == null ? Collections.EMPTY_LIST : records);

        java.util.Calendar calendar1 = java.util.Calendar.getInstance();
        // The library month is offset by one from java.util.Calendar's zero-based month, so
        // getMonth() 3 becomes index 2, which is Calendar.MARCH. set changes only year, month and
        // day, so the time of day stays at the moment getInstance ran.
        calendar1.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // From API 24 on, the first locale of the configuration's list is used; older versions
        // read the single locale field. The MEDIUM pattern varies by locale.
        String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM,
                Build.VERSION.SDK_INT >= 24 ? LocaleHelper.getFirstLocale(this.getResources().getConfiguration().getLocales())
                        : this.getResources().getConfiguration().locale).format(calendar1.getTime());
        this.dateText.setText(dateString);
    }
}
