/*
 * Draws one full-height rounded track per date and fills it from the bottom in proportion to that
 * date's value against the period's largest value. The TimeDataCanvas base asks for the item
 * count, bounds, click state and text through the overrides here. Bounds and drawing use the same
 * slot width, so the tappable areas line up with the bars.
 */
package timeanalysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeDataCanvas
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Bars of the time per day (or per month in year mode [mode] "Y") of the period; a tap on a bar
 * with time hands its date to [onPick].
 */
class BarChartView(
    context: Context,
    private val dates: List<Calendar>,
    private val values: List<Long>,
    private val mode: String,
    private val source: Int,
    private val onPick: (Calendar) -> Unit,
) : TimeDataCanvas(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val max = values.maxOrNull() ?: 0L

    override fun getCount(): Int = dates.size

    override fun getItemBounds(position: Int): Rect {
        // Splits the width into equal slots, e.g. width 700 with 7 dates gives slots of 100 and
        // position 2 spans 200 to 300. The maxOf guards against an empty list.
        val slot = width.toFloat() / maxOf(1, dates.size)
        return Rect((slot * position).toInt(), 0, (slot * (position + 1)).toInt(), height)
    }

    /**
     * Bars with no time cannot be tapped, so onPick only ever receives dates that have sessions.
     */
    override fun isItemClickable(position: Int): Boolean = values[position] > 0

    override fun performItemClick(position: Int) = onPick(dates[position])

    override fun getItemText(position: Int): String {
        val locale = Locale.getDefault()
        val date = SimpleDateFormat(if (mode == "Y") "MMMM yyyy" else "d MMMM", locale).format(dates[position].time)
        return date + ", " + TimeUi.formatDuration(context, values[position], false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val slot = width.toFloat() / maxOf(1, dates.size)
        // The gap between bars is 30% of the slot, capped. The corner radius is at most half the
        // remaining bar width.
        val gap = minOf(slot * 0.3f, d1_2.R(4).toFloat())
        val radius = minOf((slot - gap) / 2, d1_2.R(3).toFloat())
        for (i in dates.indices) {
            val rect = RectF(slot * i + gap / 2, 0f, slot * (i + 1) - gap / 2, height.toFloat())
            paint.color = TimeUi.subtleColor(context)
            canvas.drawRoundRect(rect, radius, radius, paint)
            if (values[i] > 0 && max > 0) {
                // The fill is at least two radii tall so the rounded shape stays whole. For
                // example, at height 200 a value of half the maximum puts the top at 100.
                rect.top = height - maxOf(radius * 2, height * values[i].toFloat() / max)
                paint.color = if (source == 0) -5847403 else -1921642
                canvas.drawRoundRect(rect, radius, radius, paint)
            }
        }
    }
}
