/*
 * Each public constructor fills one half of the fields and empties the other. The pie constructor
 * passes slices and colours, and the session constructor passes a record and its segments.
 * createView builds the card from the fragment's layout and card helpers. It takes the session
 * branch only when kind is 4 and a record is present. Otherwise it draws a header with the
 * fragment's total duration above a PieView, and the whole card opens the breakdown dialog when
 * tapped.
 */
package chartsections

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import com.peldelin.todolist.plan.wish.timetask.history.TimeSegment
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import timeanalysis.PieSlice
import timeanalysis.Section
import timeanalysis.TimeUi

/**
 * Chart cards by [kind]: 3 the pie of the tasks' shares (a tap opens the full breakdown), 4 a
 * session's runs and the pauses between them.
 */
class ChartSection private constructor(
    private val fragment: TimeAnalysisFragment,
    private val slices: List<PieSlice>,
    private val colors: List<Int>,
    private val record: TimeRecordEntity?,
    private val segments: List<TimeSegment>,
    val kind: Int,
) : Section {
    /**
     * Record stays null here, so a card built this way always renders as a pie, even when kind is
     * 4.
     */
    constructor(fragment: TimeAnalysisFragment, slices: List<PieSlice>, colors: List<Int>, kind: Int) :
        this(fragment, slices, colors, null, emptyList(), kind)

    constructor(fragment: TimeAnalysisFragment, record: TimeRecordEntity, segments: List<TimeSegment>, kind: Int) :
        this(fragment, emptyList(), emptyList(), record, segments, kind)

    override fun createView(): View {
        val layout = fragment.createVerticalLayout()
        // The local copy lets the nullable property be smart-cast to non-null inside the branch.
        val record = record
        if (kind == 4 && record != null) {
            var previous: TimeSegment? = null
            for (segment in segments) {
                // A gap row runs from the previous segment's end to this segment's start. For
                // 9:00–9:30 followed by 9:45–10:00, a 9:30–9:45 row with the flag true goes
                // between the two run rows.
                previous?.let { layout.addView(fragment.createSegmentRow(record, TimeSegment(it.end, segment.start), true)) }
                layout.addView(fragment.createSegmentRow(record, segment, false))
                previous = segment
            }
            return fragment.wrapCard(layout)
        }
        val context = fragment.viewContext()
        layout.addView(TimeUi.sectionHeader(context, TimeUi.formatDuration(context, fragment.state.stats.totalDuration, false), null))
        // -1 is MATCH_PARENT for the width.
        layout.addView(PieView(context, slices, colors), LinearLayout.LayoutParams(-1, d1_2.R(160)))
        layout.setOnClickListener { fragment.showBreakdownDialog(null) }
        return fragment.applyCardStyle(layout, true, slices.isEmpty())
    }

    /** A ring of the slices' shares, clockwise from the top. */
    class PieView(context: Context, private val slices: List<PieSlice>, private val colors: List<Int>) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // The ring fits the shorter side and is inset by half the stroke, so the stroke stays
            // inside the view. At 400×300 the size is 300 and the stroke 48, which gives an oval
            // from (74, 24) to (326, 276).
            val size = minOf(width, height).toFloat()
            val stroke = size * 0.16f
            paint.strokeWidth = stroke
            val oval = RectF((width - size) / 2 + stroke / 2, (height - size) / 2 + stroke / 2, (width + size) / 2 - stroke / 2, (height + size) / 2 - stroke / 2)
            // drawArc measures angles clockwise from three o'clock, so -90 starts the first slice
            // at the top.
            var angle = -90f
            slices.forEachIndexed { i, slice ->
                val sweep = (slice.share * 360).toFloat()
                paint.color = colors[i]
                canvas.drawArc(oval, angle, sweep, false, paint)
                angle += sweep
            }
        }
    }
}
