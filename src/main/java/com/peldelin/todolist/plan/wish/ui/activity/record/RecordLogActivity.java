/*
 * Shows a calendar above a list of records. Picking a date stores its time in the view model,
 * refreshes it, and rewrites the date and year labels. onCreate must run first: it builds the
 * list, obtains the view model, loads the month names, finds the labels, and only then registers
 * the activity as the calendar's select listener. It also applies skin colors to the list and the
 * calendar, and redraws the calendar's pagers after each color change.
 */
package com.peldelin.todolist.plan.wish.ui.activity.record;

import observers.LogObserver;

import listeners.ClickListener;

import viewmodel.RecordViewModel;

import app.base2.BaseActivity;

import app.reward.SpacingItemDecoration;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.z_2;
import com.google.common.reflect.M_2;
import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.ui.adapter.RecordHistoryAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;

import util.MonthNames;

import i6.i_2;
import app.ui.anim.CalendarConfig;

import skin.support.content.res.SkinCompatResources;

import runnables.IndexedRunnable;
import app.group.listeners.ObjectDelegate;

import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecordLogActivity extends BaseActivity implements i_2 {
    public TextView titleView;
    public RecordHistoryAdapter historyAdapter;
    public RecordViewModel viewModel;
    public RecyclerView recordList;
    public CalendarView calendarView;
    public TextView yearView;
    public TextView dateView;
    /**
     * Indexed by the calendar month minus one, so month 1 reads index 0 and month 12 reads index
     * 11.
     */
    public String[] monthNames;

    @Override
    public final void b(Calendar calendar) {
        viewModel.selectedTime = calendar.getTimeInMillis();
        // selectedTime is written before refresh so the refresh works on the newly picked date.
        viewModel.refresh();
        try {
            if (z_2.w(this) || z_2.x(this)) {
                // Style 1 is Typeface.BOLD.
                dateView.setTypeface(Typeface.defaultFromStyle(1));
                dateView.setText(monthNames[calendar.getMonth() - 1] + calendar.getDay() + getResources().getString(R.string.record_log_date));
            } else {
                dateView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dateView.setText(monthNames[calendar.getMonth() - 1] + " " + calendar.getDay() + getResources().getString(R.string.record_log_date));
            }
        } catch (Exception e) {
            dateView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            dateView.setText(monthNames[calendar.getMonth() - 1] + " " + calendar.getDay() + getResources().getString(R.string.record_log_date));
        }
        // Concatenating with "" passes a String, because TextView.setText(int) would treat the
        // year as a resource id.
        yearView.setText(calendar.getYear() + "");
    }

    @Override
    public final View getView() {
        // Returns the same container view that onCreate passes to attachView.
        return findViewById(R.id.container);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_record_history);
        View contentView = findViewById(R.id.container);
        attachView(contentView, this);

        viewModel = (RecordViewModel) new M_2(this).n(RecordViewModel.class);

        historyAdapter = new RecordHistoryAdapter(this);

        // Loaded before the select listener is registered, since b indexes this array.
        this.monthNames = MonthNames.getMonthNames(HabitsApplication.context);
        this.titleView = findViewById(R.id.title);
        this.recordList = findViewById(R.id.record_list);
        this.recordList.setHasFixedSize(true);
        this.recordList.addItemDecoration(new SpacingItemDecoration(0, com.bumptech.glide.c_2.f(this, 10.0f), com.bumptech.glide.c_2.f(this, 10.0f), false));
        this.recordList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) this.recordList.getItemAnimator()).setSupportsChangeAnimations(false);
        this.recordList.setAdapter(historyAdapter);
        this.recordList.setBackgroundColor(SkinCompatResources.getColor(this, R.color.background_card));
        // Record updates reach the list through this observer, registered with this activity.
        viewModel.records.e(this, new LogObserver(2, this));

        this.yearView = findViewById(R.id.year);
        this.dateView = findViewById(R.id.date);

        CalendarLayout laLayout = findViewById(R.id.calendar_layout);
        laLayout.setBackgroundColor(SkinCompatResources.getColor(this, R.color.background_card));

        calendarView = this.findViewById(R.id.calendar_view);
        // Registered only after viewModel, monthNames, yearView and dateView are assigned, because
        // b reads all four.
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setBackgroundColor(SkinCompatResources.getColor(this, R.color.background_card));
        calendarView.f(SkinCompatResources.getColor(this, R.color.note_calendar_color_td), SkinCompatResources.getColor(this,R.color.primary_gray), SkinCompatResources.getColor(this,R.color.primary_normal), SkinCompatResources.getColor(this,R.color.primary_normal), SkinCompatResources.getColor(this,R.color.primary_normal));

        // Set colors on the calendar delegate, then redraw both pagers
        int firstColor = SkinCompatResources.getColor(this, R.color.primary_gray);
        int firstTextColor = SkinCompatResources.getColor(this, R.color.primary_gray);
        int firstSecondaryColor = SkinCompatResources.getColor(this, R.color.primary_gray);
        // This block and the next both read the same delegate. Each writes colors and redraws only
        // when c, m and n are all non-null; otherwise its colors are skipped without error.
        CalendarConfig firstDelegate = calendarView.c;
        if (firstDelegate != null) {
            MonthViewPager monthPager = calendarView.m;
            if (monthPager != null && calendarView.n != null) {
                // Marked days use primary_gray for the mark color, its text and its secondary
                // text.
                firstDelegate.markColor = firstColor;
                firstDelegate.markTextColor = firstTextColor;
                firstDelegate.markSubTextColor = firstSecondaryColor;
                monthPager.D();
                calendarView.n.C();
            }
        }

        int secondColor = SkinCompatResources.getColor(this, R.color.note_calendar_color_td);
        int secondTextColor = SkinCompatResources.getColor(this, R.color.calendar_text_selected);
        int secondSecondaryColor = SkinCompatResources.getColor(this, R.color.calendar_text_selected);
        CalendarConfig secondDelegate = calendarView.c;
        if (secondDelegate != null) {
            MonthViewPager monthPager = calendarView.m;
            if (monthPager != null && calendarView.n != null) {
                // The selected day gets the note_calendar_color_td background with
                // calendar_text_selected for both text colors.
                secondDelegate.selectedColor = secondColor;
                secondDelegate.selectedTextColor = secondTextColor;
                secondDelegate.selectedSubTextColor = secondSecondaryColor;
                monthPager.D();
                calendarView.n.C();
            }
        }

        int weekBackgroundColor = SkinCompatResources.getColor(this, R.color.background_card);
        int weekTextColor = SkinCompatResources.getColor(this, R.color.primary_gray);
        // The week bar is styled only when present, giving it the card background with gray text.
        if (calendarView.q != null) {
            calendarView.q.setBackgroundColor(weekBackgroundColor);
            calendarView.q.setTextColor(weekTextColor);
        }

        // post queues the runnable on the view's message queue, so it runs after onCreate returns.
        calendarView.post(new IndexedRunnable(13, this));
        findViewById(R.id.calendar_action_bar).setOnClickListener(new ClickListener(2, this));
        // The adapter keeps its listener and never calls it (a long press opens the record itself).
        historyAdapter.listener = new ObjectDelegate(8, this);

    }
}
