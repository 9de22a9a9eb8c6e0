/*
 * Draws one calendar year as a grid of rounded cells, with one column per week and one row per
 * weekday, colored by a per-date level and labeled with month names and day numbers. rebuildGrid
 * turns year and the user's first day of week into dayKeys (a yyyyMMdd int per cell, -1 for
 * blanks) and weekMonthIndex. It runs at construction and on every year assignment, and onMeasure,
 * onDraw and onTouchEvent all read its results. Callers fill levelByDate with the same yyyyMMdd
 * keys and pick a palette through setLevelColors. Holding a cell for longPressDelayMs selects it
 * and reports its column and key through onDotLongClickListener.
 */
package com.peldelin.todolist.plan.wish.chart

import K.a_2
import androidx.core.content.ContextCompat as ContextColors
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import app.util.AppUtils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import java.util.Calendar

/**
 * 年度活动热图：列=周，行=星期（与系统首日一致：周日→周一 … 或周一→周日）。
 */
class ActivityRingHeatmapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Shared by cell fills and both outline rings; the rings switch it to STROKE, so onDraw resets
     * the style to FILL before each cell.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextColors.getColor(context, R.color.textSecondary)
        textSize = f_2.r(11).toFloat()
    }
    /**
     * Indexed by Calendar.MONTH (0 = January), which is the value weekMonthIndex stores.
     */
    private val monthLabels = arrayOf(
        context.getString(R.string.jan_short),
        context.getString(R.string.feb_short),
        context.getString(R.string.mar_short),
        context.getString(R.string.apr_short),
        context.getString(R.string.may_short),
        context.getString(R.string.jun_short),
        context.getString(R.string.jul_short),
        context.getString(R.string.aug_short),
        context.getString(R.string.sep_short),
        context.getString(R.string.oct_short),
        context.getString(R.string.nov_short),
        context.getString(R.string.dec_short)
    )

    /** Whether to draw day numbers inside cells. */
    private val showDayNumbers = true
    private val dayNumberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = f_2.r(9).toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    /**
     * cellStep is the distance between neighboring cell origins; layout, drawing and hit testing
     * all advance by it.
     */
    private val cellSize = f_2.r(20).toFloat()
    private val cellGap = f_2.r(3).toFloat()
    private val cornerRadius = f_2.r(5f).toFloat()
    private val cellStep = cellSize + cellGap
    /**
     * Band above the grid reserved for month labels; the grid's top is f_2.r(4) padding +
     * labelHeight + labelGap in onDraw, onMeasure and onTouchEvent alike, so all three must change
     * together.
     */
    private val labelHeight = f_2.r(16).toFloat()
    private val labelGap = f_2.r(10).toFloat()

    /**
     * Level 0 draws with emptyCellColor, levels 1 and 2 with their own colors, and any other level
     * value with level3Color; setLevelColors replaces the three level colors.
     */
    private val emptyCellColor = ContextColors.getColor(context, R.color.progressEmpty)
    private var level1Color = Color.parseColor("#A5D6A7")
    private var level2Color = Color.parseColor("#81C784")
    private var level3Color = Color.parseColor("#4CAF50")
    private val todayOutlineColor = ContextColors.getColor(context, R.color.primary)
    private val todayFillColor = ContextColors.getColor(context, R.color.primary)

    /** Adaptive number colors: dark-mode-friendly (lighter) for empty cells, charcoal/white for filled. */
    private val darkNumberColor = Color.parseColor("#68686D")  // medium gray for empty cells
    private val lightNumberColor = Color.parseColor("#ABABB0") // light gray for dark empty cells
    private val charcoalTextColor = Color.parseColor("#494545") // charcoal
    private val darkTextColor = Color.parseColor("#333333")     // deep dark fallback
    private val nearBlackTextColor = Color.parseColor("#1C1C1E")  // near-black for light backgrounds
    private val whiteTextColor = Color.WHITE
    /**
     * Score that a filled cell's day number must reach under a_2.c before onDraw stops trying the
     * next candidate text color.
     */
    private val minContrastRatio = 4.5

    /** Default input colors; setLevelColors() replaces them with a gray palette */
    private val defaultLevel3Color = Color.parseColor("#858585")
    /**
     * setLevelColors compares its arguments against these exact values to detect the default
     * palette.
     */
    private val defaultLevel1Color = Color.parseColor("#F1F1F1")

    /**
     * yyyyMMdd of the current date when it falls in year, else -1, which matches no cell; set only
     * by rebuildGrid.
     */
    private var todayKey = -1

    /**
     * Level per date keyed yyyyMMdd, e.g. 5 March is year*10000 + 305; a missing key draws as
     * level 0. Edits show only on the next onDraw.
     */
    val levelByDate = HashMap<Int, Int>()

    val dataByDate = HashMap<Int, Any>()

    /** Selected cell (week column, day row). -1 = none */
    var selectedWeek = -1
    /**
     * Cell framed by the selection ring; set only when a long press fires and cleared by a press
     * on a blank spot or a release before the press fires.
     */
    var selectedDay = -1

    /** Cell under a pending long press. -1 = none */
    var pressedWeek = -1
    /**
     * Cell under the current ACTION_DOWN, kept while the finger stays on it; the posted long-press
     * task reads it when it runs.
     */
    var pressedDay = -1

    private val longPressHandler = Handler(Looper.getMainLooper())
    private var longPressRunnable: Runnable? = null
    private val longPressDelayMs = 500L
    var onDotLongClickListener: ((Int, Int) -> Unit)? = null
    /**
     * True once the long-press task has run in the current gesture; it stops ACTION_MOVE from
     * cancelling and keeps the selection on release.
     */
    var longPressFired = false

    /** Matrix index = week*7 + dayRow → yyyyMMdd */
    var dayKeys = IntArray(0)
    /** Month index for each week column, or -1 */
    private var weekMonthIndex = IntArray(0)

    var year: Int = 2026
        set(value) {
            // requestLayout is needed because the new year can change weekCount, for instance
            // between 53 and 54, and with it the measured width.
            field = value
            rebuildGrid()
            requestLayout()
            invalidate()
        }

    /**
     * Placeholders until init calls rebuildGrid, which overwrites both.
     */
    private var weekCount = 53
    private var dayCount = 365

    /** Millis of Jan 1 midnight minus the leading blank days of the first week */
    var gridStartMillis = 0L

    /** Number of blank cells before Jan 1 in the first week (depends on the start of the week) */
    private var firstDayOffset = 0

    private val daysPerWeek = 7

    private val millisPerDay = 86_400_000L

    private val cellRect = RectF()
    private val todayRect = RectF()
    private val selectionRect = RectF()

    init {
        rebuildGrid()
        isClickable = true
    }

    /**
     * Recomputes firstDayOffset, gridStartMillis, dayCount, weekCount, dayKeys, weekMonthIndex and
     * todayKey. A date's cell index is firstDayOffset plus its zero-based day of year, stored
     * column-major as week*7 + row.
     */
    private fun rebuildGrid() {
        val cal = Calendar.getInstance()
        val firstDayOfWeek = AppUtils.getFirstDayOfWeek(context)
        cal.firstDayOfWeek = firstDayOfWeek
        cal.minimalDaysInFirstWeek = 1
        cal.set(year, Calendar.JANUARY, 1, 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val jan1 = cal.timeInMillis
        // Column 0 = the full week containing Jan 1 (starting from firstDayOfWeek);
        // leading blank cells = days before firstDayOfWeek in the first week.
        val dow = cal.get(Calendar.DAY_OF_WEEK)
        // Example: with Monday first (2) and Jan 1 on a Thursday (5), the offset is 3, so column 0
        // starts with three blank cells; Jan 1 on a Sunday (1) gives -1, wrapped to 6.
        firstDayOffset = dow - firstDayOfWeek
        if (firstDayOffset < 0) firstDayOffset += 7
        gridStartMillis = jan1 - firstDayOffset * millisPerDay
        // December 31 gives the number of days in the year
        cal.set(year, Calendar.DECEMBER, 31)
        dayCount = cal.get(Calendar.DAY_OF_YEAR)
        // Ceiling division: offset 3 with 365 days gives (3+365+6)/7 = 53 columns, while offset 6
        // in a 366-day year gives 378/7 = 54.
        weekCount = (firstDayOffset + dayCount + daysPerWeek - 1) / daysPerWeek
        val totalCells = weekCount * daysPerWeek
        // The arrays grow but never shrink; entries past totalCells are skipped because readers
        // stop at weekCount.
        if (dayKeys.size < totalCells) dayKeys = IntArray(totalCells)
        if (weekMonthIndex.size < weekCount) weekMonthIndex = IntArray(weekCount)
        for (w in 0 until weekCount) weekMonthIndex[w] = -1
        // Every cell starts at -1, so cells before Jan 1 and after Dec 31 stay blank after the
        // loop.
        for (i in 0 until totalCells) dayKeys[i] = -1
        // Iterate the days of the year; each cell is sampled at midday so a DST shift keeps it on its date
        for (dayOrd in 0 until dayCount) {
            val cellIndex = firstDayOffset + dayOrd
            val week = cellIndex / daysPerWeek
            // Whole days added to a midnight land exactly on midnight only when no DST change
            // intervenes; the half-day margin keeps each sample on its date after an hour is
            // gained or lost.
            val cellMs = gridStartMillis + cellIndex * millisPerDay + millisPerDay / 2
            cal.timeInMillis = cellMs
            val key = cal.get(Calendar.YEAR) * 10000 +
                (cal.get(Calendar.MONTH) + 1) * 100 +
                cal.get(Calendar.DAY_OF_MONTH)
            dayKeys[cellIndex] = key
            // The column holding the 1st of a month carries that month's label in onDraw.
            if (cal.get(Calendar.DAY_OF_MONTH) == 1) {
                weekMonthIndex[week] = cal.get(Calendar.MONTH)
            }
        }
        val today = Calendar.getInstance().apply {
            this.firstDayOfWeek = firstDayOfWeek
            this.minimalDaysInFirstWeek = 1
        }
        todayKey = if (today.get(Calendar.YEAR) == year) {
            today.get(Calendar.YEAR) * 10000 +
                (today.get(Calendar.MONTH) + 1) * 100 +
                today.get(Calendar.DAY_OF_MONTH)
        } else {
            -1
        }
    }

    /** Sets the highest and lowest level colors; the middle level is their average */
    fun setLevelColors(color1: Int, color2: Int) {
        // color1 becomes the highest level and color2 the lowest.
        level3Color = color1
        level1Color = color2
        // Default input colors are replaced by a gray palette, with its own variant in dark mode
        val isDefault = color1 == defaultLevel3Color && color2 == defaultLevel1Color
        // Night mode is read at call time, so a later mode change needs another call to switch
        // palettes.
        val isDarkMode = (context.resources.configuration.uiMode and
            android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        // Dark-mode default sets all three levels directly and skips the midpoint below.
        if (isDefault && isDarkMode) {
            level1Color = Color.parseColor("#8E8E93")
            level2Color = Color.parseColor("#AEAEB2")
            level3Color = Color.parseColor("#C7C7CC")
            invalidate()
            return
        }
        if (isDefault && !isDarkMode) {
            level1Color = Color.parseColor("#DCDCDC")
        }
        // Midpoint per channel with integer division, e.g. red 200 and 51 give 251/2 = 125;
        // Color.rgb makes the result fully opaque whatever the inputs' alpha.
        val lm = level1Color
        val hm = level3Color
        val rMid = (Color.red(lm) + Color.red(hm)) / 2
        val gMid = (Color.green(lm) + Color.green(hm)) / 2
        val bMid = (Color.blue(lm) + Color.blue(hm)) / 2
        level2Color = Color.rgb(rMid, gMid, bMid)
        invalidate()
    }

    /**
     * Returns the pixel x of the centre of today's column, or -1 when today lies outside year.
     * Example: 10 January with offset 3 gives cell index 9 + 3 = 12, column 1.
     */
    fun getTodayScrollX(): Int {
        val today = Calendar.getInstance()
        if (today.get(Calendar.YEAR) != year) return -1
        val cellIndex = today.get(Calendar.DAY_OF_YEAR) - 1 + firstDayOffset
        val week = cellIndex / daysPerWeek
        return (
            f_2.r(4) + week * cellStep + cellStep / 2
            ).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Origin must match onMeasure and onTouchEvent, or hits and drawing drift apart.
        val left0 = f_2.r(4).toFloat()
        val top0 = f_2.r(4).toFloat() + labelHeight + labelGap

        var x = left0
        var lastMonthDrawn = -1
        for (w in 0 until weekCount) {
            val monthIdx = weekMonthIndex[w]
            if (monthIdx != -1 && monthIdx != lastMonthDrawn) {
                // Label starts at the column's left edge, with its baseline just above the bottom
                // of the label band.
                canvas.drawText(monthLabels[monthIdx], x, f_2.r(4).toFloat() + labelHeight - f_2.r(2), labelPaint)
                lastMonthDrawn = monthIdx
            }
            var y = top0
            for (d in 0 until daysPerWeek) {
                val flat = w * daysPerWeek + d
                // Index check guards against arrays shorter than the grid; out-of-range cells draw
                // as blank.
                val key = if (flat < dayKeys.size) dayKeys[flat] else -1
                if (key != -1) {
                    cellRect.set(x, y, x + cellSize, y + cellSize)

                    val level = levelByDate[key] ?: 0
                    val color = when (level) {
                        0 -> emptyCellColor
                        1 -> level1Color
                        2 -> level2Color
                        else -> level3Color
                    }
                    fillPaint.color = color
                    // Reset needed because the today and selection rings leave the shared paint in
                    // STROKE.
                    fillPaint.style = Paint.Style.FILL
                    canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, fillPaint)

                    // Today's cell — stroke outline
                    if (key == todayKey) {
                        // Inset by half the stroke so the today ring stays inside the cell's
                        // edges; it uses level3Color.
                        val ringStroke = f_2.r(1.5f).toFloat()
                        val ringInset = ringStroke / 2f
                        todayRect.set(x + ringInset, y + ringInset, x + cellSize - ringInset, y + cellSize - ringInset)
                        fillPaint.color = level3Color
                        fillPaint.style = Paint.Style.STROKE
                        fillPaint.strokeWidth = ringStroke
                        canvas.drawRoundRect(todayRect, cornerRadius, cornerRadius, fillPaint)
                    }

                    // Day of month inside the cell
                    if (showDayNumbers) {
                        // Last two digits of the yyyyMMdd key are the day of month.
                        val dayNum = key % 100
                        // Empty cells switch between two grays by a_2.d of the fill; filled cells
                        // try charcoal, then dark gray, then whichever of near-black and white
                        // scores higher under a_2.c, with ties going to near-black.
                        dayNumberPaint.color = if (level == 0) {
                            // Empty cell: pick dark or light gray based on cell color (dark-mode friendly)
                            if (a_2.d(color) < 0.5) lightNumberColor
                            else darkNumberColor
                        } else {
                            // Filled cell: charcoal, then dark gray, then whichever of near-black and white contrasts more
                            var bestColor = charcoalTextColor
                            if (a_2.c(bestColor, color) < minContrastRatio) {
                                bestColor = darkTextColor
                                if (a_2.c(bestColor, color) < minContrastRatio) {
                                    bestColor = if (a_2.c(nearBlackTextColor, color) >= a_2.c(whiteTextColor, color))
                                        nearBlackTextColor else whiteTextColor
                                }
                            }
                            bestColor
                        }
                        // Ascent is negative and descent positive, so subtracting their half-sum
                        // from the centre places the baseline that centres the glyphs vertically.
                        val textY = cellRect.centerY() - (dayNumberPaint.descent() + dayNumberPaint.ascent()) / 2f
                        canvas.drawText(dayNum.toString(), cellRect.centerX(), textY, dayNumberPaint)
                    }

                    // Selected cell — stroke outline around the cell
                    if (w == selectedWeek && d == selectedDay) {
                        // Outset by half the stroke so the selection ring surrounds the cell; the
                        // radius grows by f_2.r(1) to follow the larger outline.
                        val strokeW = f_2.r(2).toFloat()
                        val inset = strokeW / 2f
                        selectionRect.set(x - inset, y - inset, x + cellSize + inset, y + cellSize + inset)
                        fillPaint.color = todayOutlineColor
                        fillPaint.style = Paint.Style.STROKE
                        fillPaint.strokeWidth = strokeW
                        canvas.drawRoundRect(selectionRect, cornerRadius + f_2.r(1), cornerRadius + f_2.r(1), fillPaint)
                    }
                }
                // Rows advance even for blank cells, so each row stays on its weekday.
                y += cellStep
            }
            x += cellStep
        }
    }

    /**
     * Ignores the parent's specs and reports the grid's own size; subtracting one cellGap drops
     * the gap after the last column and last row.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pad = f_2.r(4)
        val w = pad * 2 + weekCount * cellStep - cellGap
        val h = pad * 2 + labelHeight + labelGap + daysPerWeek * cellStep - cellGap
        setMeasuredDimension(w.toInt(), h.toInt())
    }

    /**
     * Always returns true, so this view consumes the whole gesture once it receives ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val tx = event.x
        val ty = event.y
        val pad = f_2.r(4).toFloat()
        val top0 = pad + labelHeight + labelGap
        // Compute grid cell; tolerate small misalignment
        val tol = f_2.r(4).toFloat()
        // Adding tol shifts each column's hit area left by tol, so a touch slightly before a
        // cell's left edge still counts; toInt truncates the quotient to a column index.
        val col = ((tx - pad + tol) / cellStep).toInt()
        val row = ((ty - top0 + tol) / cellStep).toInt()

        // A hit needs a column and row inside the grid and a non-blank key, so touches on padding
        // cells before Jan 1 or after Dec 31 count as misses.
        val isDot = col in 0 until weekCount && row in 0 until daysPerWeek
                && col * daysPerWeek + row < dayKeys.size
                && dayKeys[col * daysPerWeek + row] != -1

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                longPressFired = false
                if (isDot) {
                    pressedWeek = col
                    pressedDay = row
                    // Keeps a scrolling parent from taking the gesture while the long press is
                    // pending.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    // Long press selects the pressed cell and notifies the listener
                    longPressRunnable = Runnable {
                        longPressFired = true
                        selectedWeek = pressedWeek
                        selectedDay = pressedDay
                        invalidate()
                        // The listener gets the column index and the cell's yyyyMMdd key.
                        onDotLongClickListener?.invoke(pressedWeek, dayKeys[pressedWeek * daysPerWeek + pressedDay])
                    }
                    longPressHandler.postDelayed(longPressRunnable!!, longPressDelayMs)
                } else {
                    // Pressing a blank spot or outside the grid clears both the pressed and the
                    // selected cell.
                    pressedWeek = -1
                    pressedDay = -1
                    selectedWeek = -1
                    selectedDay = -1
                    invalidate()
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Leaving the pressed cell before the task fires cancels it and lets the parent
                // intercept again, for example to scroll.
                if (!longPressFired && pressedWeek >= 0 && (!isDot || col != pressedWeek || row != pressedDay)) {
                    longPressRunnable?.let {
                        longPressHandler.removeCallbacks(it)
                        pressedWeek = -1
                        pressedDay = -1
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Any pending task is removed; a release before the long press fired clears the
                // selection, so a short tap deselects.
                longPressRunnable?.let { longPressHandler.removeCallbacks(it) }
                pressedWeek = -1
                pressedDay = -1
                if (!longPressFired) {
                    selectedWeek = -1
                    selectedDay = -1
                    invalidate()
                }
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return true
    }

    /** One day in milliseconds, as the posted long-press task reads it. */
    val MILLIS_PER_DAY: Long get() = millisPerDay

    /** Hears a long press from the posted long-press task: the day's time and its value. */
    var dotLongClickListener: ((Long, Any) -> Unit)? = null

    /** Sets [onDotLongClickListener] (the wish data screen calls it by this name). */
    @JvmName("putOnDotLongClickListener")
    fun setOnDotLongClickListener(listener: ((Int, Int) -> Unit)?) {
        onDotLongClickListener = listener
    }
}
