/*
 * Custom view that draws a calendar grid of day cells, one column per week and one row per
 * weekday, up to today. The constructor reads today's date and the first-day-of-week preference
 * and builds the Day list. onSizeChanged derives the margins and the cell size from the height.
 * onDraw lays out each Day, writes its bounds back onto it and labels month changes, then computes
 * the content width and scrolls to its right end once. addContribution changes one Day's count and
 * colour, and the next onDraw renders the change.
 */
package com.peldelin.todolist.plan.wish.chart;

import strings.HashUtils;

import app.util.DateUtils;

import colors.ContextColors;

import app.helpers.AppUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Scroller;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.chart.bean.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import days.DayListFactory;

public class GitHubContributionView extends View {
   /**
    * Static, so every instance shares it; each constructor overwrites it from a colour resource,
    * and onDraw resets cellPaint to it after drawing.
    */
   public static int emptyColor = -1118482;
   public final Paint cellPaint;
   public final int cellGap = 4;
   /**
    * Pixel size of a square cell; 20 until onSizeChanged derives it from the view height.
    */
   public int cellSize = 20;
   public final Context context;
   public final int currentDay;
   public final int currentMonth;
   /**
    * Comes from DateUtils.firstWeekdayOfYear for the current year and goes to DayListFactory when
    * only that year is built.
    */
   public final int currentWeekOfYear;
   public final int currentYear;
   public final Paint labelPaint;
   public int leftMargin = 5;
   public String[] monthNames = new String[]{
      "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
   };
   public final Paint titlePaint;
   public int topMargin = 24;
   /**
    * Zero-based column of the day being drawn; reset at the start of every onDraw.
    */
   public int weekColumn = 0;
   /**
    * Grid width plus both margins, computed at the end of onDraw and used for the first scroll.
    */
   public int contentWidth = 0;
   public int viewWidth = 0;
   public ArrayList days;
   public int viewHeight = 0;
   public int textColor = -16777216;
   public int contributionColor = -1;
   /**
    * Weekday number that starts each column and maps to row 0; compared directly with Day.week,
    * and 1 unless the preference holds a value.
    */
   public int firstDayOfWeek = 1;
   /**
    * True until the first onDraw scrolls to the right end; later draws leave the scroll position
    * as it is.
    */
   public boolean scrollPending = true;

   public GitHubContributionView(Context context) {
      this(context, null);
   }

   public GitHubContributionView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.days = new ArrayList<>();
      this.context = context;
      new Scroller(context);
      this.textColor = ContextColors.getColor(context, 2131100612);
      this.contributionColor = HabitsApplication.instance.getResources().getColor(2131099869);
      Resources resources = context.getResources();
      this.monthNames = new String[]{
         resources.getString(2132017157),
         resources.getString(2132017156),
         resources.getString(2132017160),
         resources.getString(2132017152),
         resources.getString(2132017161),
         resources.getString(2132017159),
         resources.getString(2132017158),
         resources.getString(2132017153),
         resources.getString(2132017165),
         resources.getString(2132017164),
         resources.getString(2132017163),
         resources.getString(2132017155)
      };
      Date now = new Date();
      Calendar calendar = DateUtils.newCalendar();
      calendar.setMinimalDaysInFirstWeek(1);
      calendar.setTime(now);
      // Calendar field 1 is YEAR, 2 is the zero-based MONTH (hence +1) and 5 is DAY_OF_MONTH.
      this.currentYear = calendar.get(1);
      calendar = DateUtils.newCalendar();
      calendar.setTime(now);
      this.currentMonth = calendar.get(2) + 1;
      calendar = DateUtils.newCalendar();
      calendar.setTime(now);
      this.currentDay = calendar.get(5);
      this.currentWeekOfYear = DateUtils.firstWeekdayOfYear(this.currentYear);
      String firstDayValue = AppUtils.getSharedPrefString(context, "status", "FirstDayOfWeek");
      // A stored value that is not an integer makes parseInt throw NumberFormatException here.
      if (firstDayValue != null) {
         this.firstDayOfWeek = Integer.parseInt(firstDayValue);
      }

      Log.i(
         "lpdate",
         "yearNow:" + this.currentYear + " monthOfYearNow:" + this.currentMonth + " dayOfMonthNow:" + this.currentDay
            + " weekNThisYearFirstDay:" + this.currentWeekOfYear + " firstDayOfWeekReal:" + this.firstDayOfWeek
      );
      int yearNow = this.currentYear;
      // After 2019 the list holds every year from 2019 through the current one, appended oldest
      // first, so two years later it holds three years of days. Otherwise only the current year is
      // built, and it replaces the list.
      if (yearNow > 2019) {
         for (int year = 2019; year <= this.currentYear; ++year) {
            this.days.addAll(DayListFactory.createYear(year, DateUtils.firstWeekdayOfYear(year)));
         }
      } else {
         this.days = DayListFactory.createYear(yearNow, this.currentWeekOfYear);
      }

      emptyColor = ContextColors.getColor(this.context, 2131099896);
      this.cellPaint = new Paint();
      Paint.Style style = Paint.Style.FILL;
      this.cellPaint.setStyle(style);
      this.cellPaint.setStrokeWidth(2.0F);
      this.cellPaint.setColor(emptyColor);
      this.cellPaint.setAntiAlias(true);
      this.labelPaint = new Paint();
      this.labelPaint.setStyle(style);
      this.labelPaint.setColor(ContextColors.getColor(this.context, 2131100612));
      // 10 scaled pixels converted with scaledDensity and rounded to whole pixels: at
      // scaledDensity 2.0, 20.5 becomes 20.
      this.labelPaint.setTextSize((float)((int)(10.0F * this.context.getResources().getDisplayMetrics().scaledDensity + 0.5F)));
      this.labelPaint.setAntiAlias(true);
      this.titlePaint = new Paint();
      this.titlePaint.setStyle(style);
      this.titlePaint.setColor(-863467384);
      this.titlePaint.setTextSize(14.0F);
      this.titlePaint.setAntiAlias(true);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.weekColumn = 0;
      canvas.save();
      int lastMonth = 1;
      int index = 0;

      // The Day list must be in date order, because the loop stops at the first day after today
      // and draws no later entry.
      while (index < this.days.size()) {
         Day day = (Day)this.days.get(index);
         int year = day.year;
         int yearNow = this.currentYear;
         // Stop at the first day after today
         if (year > yearNow
            || year == yearNow && day.month > this.currentMonth
            || year == yearNow && day.month == this.currentMonth && day.date > this.currentDay) {
            break;
         }

         String[] names = this.monthNames;
         // The first drawn day is labelled with monthNames[0], three spaces and its year, which
         // matches lastMonth starting at 1.
         if (index == 0) {
            String yearSuffix = "   " + day.year;
            canvas.drawText(
               HashUtils.joinStrings(new StringBuilder(), names[0], yearSuffix),
               (float)this.leftMargin,
               (float)(this.topMargin - this.cellSize / 2),
               this.labelPaint
            );
         }

         // A new column starts on the first day of each week; label it when the month changes
         if (day.week == this.firstDayOfWeek && index != 0) {
            ++this.weekColumn;
            int month = day.month;
            // A month change is either a larger month number or the wrap from 12 to 1, and the
            // wrap also appends the new year. Labels appear only at column starts, so a month
            // beginning mid-week is labelled at the next column.
            if (month > lastMonth || lastMonth == 12 && month == 1) {
               String yearSuffix = lastMonth == 12 && month == 1 ? "   " + day.year : "";
               lastMonth = day.month;
               String label = HashUtils.joinStrings(new StringBuilder(), names[lastMonth - 1], yearSuffix);
               canvas.drawText(
                  label,
                  (float)((this.cellSize + this.cellGap) * this.weekColumn + this.leftMargin),
                  (float)(this.topMargin - this.cellSize / 2),
                  this.labelPaint
               );
            }
         }

         // For example, cellSize 20, gap 4, column 3 and margin 5 give left = 24 * 3 + 5 = 77.
         float left = (float)((this.cellSize + this.cellGap) * this.weekColumn + this.leftMargin);
         int week = day.week;
         // Moves weekdays before the first day into the next week, so Day.week 1 to 7 maps to rows
         // 0 to 6; with firstDayOfWeek 2, week 1 becomes 8 and lands in row 6.
         if (week < this.firstDayOfWeek) {
            week += 7;
         }

         int row = week - this.firstDayOfWeek;
         Log.i("lpdate", "day.week:" + day.week + " startYIndex: " + row);
         float top = (float)((this.cellGap + this.cellSize) * row + this.topMargin);
         float size = (float)this.cellSize;
         float right = left + size;
         float bottom = size + top;
         // Records the drawn cell's bounds on the Day itself.
         day.startX = left;
         day.startY = top;
         day.endX = right;
         day.endY = bottom;
         this.cellPaint.setColor(day.colour);
         canvas.drawRect(left, top, right, bottom, this.cellPaint);
         // Flag 1 is ANTI_ALIAS_FLAG; a new Paint is built for every cell, with the same rounded
         // 10sp size as labelPaint.
         Paint datePaint = new Paint(1);
         datePaint.setTextSize((float)((int)(10.0F * this.context.getResources().getDisplayMetrics().scaledDensity + 0.5F)));
         datePaint.setTextAlign(Paint.Align.CENTER);
         // Days with a positive contribution draw their number in the contribution colour; all
         // others use the text colour.
         datePaint.setColor(day.contribution > 0 ? this.contributionColor : this.textColor);
         String dateText = "" + day.date;
         RectF cell = new RectF(left, top, right, bottom);
         Paint.FontMetrics fontMetrics = datePaint.getFontMetrics();
         float fontBottom = fontMetrics.bottom;
         // Half the font height minus its descent; adding it to the cell's centre Y puts the
         // middle of the text at the centre of the cell.
         float baselineOffset = (fontBottom - fontMetrics.top) / 2.0F - fontBottom;
         canvas.drawText(dateText, cell.centerX(), cell.centerY() + baselineOffset, datePaint);
         ++index;
      }

      this.cellPaint.setColor(emptyColor);
      int margin = this.leftMargin;
      // weekColumn is zero-based, so +1 gives the column count: 53 columns at cellSize 20, gap 4
      // and margin 5 give 24 * 53 + 10 = 1282.
      this.contentWidth = (this.cellSize + this.cellGap) * (this.weekColumn + 1) + margin + margin;
      canvas.restore();
      if (this.scrollPending) {
         this.scrollPending = false;
         // Scrolls so the right edge of the content meets the right edge of the view, showing the
         // newest weeks; content narrower than the view gives a negative scroll.
         this.scrollTo(this.contentWidth - this.viewWidth, 0);
      }
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The width ignores its measure spec and counts whole weeks only, since days.size() / 7
      // drops a partial week. It uses the cellSize current at measure time, which is 20 before the
      // first onSizeChanged.
      View.MeasureSpec.getMode(widthMeasureSpec);
      View.MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
      int height = View.MeasureSpec.getSize(heightMeasureSpec);
      int weeks = this.days.size() / 7;
      int width = (this.cellSize + this.cellGap) * weeks + this.leftMargin;
      // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST: an exact height is
      // kept, an at-most height is capped at 200, and an unspecified one becomes 200.
      if (heightMode != 1073741824) {
         if (heightMode == Integer.MIN_VALUE) {
            height = Math.min(200, height);
         } else {
            height = 200;
         }
      }

      this.setMeasuredDimension(width, height);
   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.viewHeight = height;
      // Unit 1 is COMPLEX_UNIT_DIP, so the margins are 24dp and 5dp in pixels. For example, height
      // 200 at density 2 gives topMargin 48 and cellSize 152 / 7 - 4 = 17.7, truncated to 17.
      this.topMargin = (int)TypedValue.applyDimension(1, 24.0F, this.getContext().getResources().getDisplayMetrics());
      this.leftMargin = (int)TypedValue.applyDimension(1, 5.0F, this.getContext().getResources().getDisplayMetrics());
      // Seven rows (one per weekday) fill the height below the top margin
      this.cellSize = (int)((float)(this.viewHeight - this.topMargin) / 7.0F - (float)this.cellGap);
      this.viewWidth = width;
   }

   /**
    * Adds [count] to the cell of the given date (month 1-based) and colours it as contributed;
    * a date outside the shown years is ignored.
    */
   public final void addContribution(int year, int month, int date, int count) {
      // Linear scan that updates only the first Day matching all three fields; the colour is
      // replaced whatever the count, and the change shows on the next onDraw.
      for (Object item : this.days) {
         Day day = (Day)item;
         if (day.year == year && day.month == month && day.date == date) {
            day.contribution += count;
            day.colour = ContextColors.getColor(this.context, com.peldelin.todolist.plan.wish.R.color.contribution_cell);
            return;
         }
      }
   }
}
