/*
 * Builds the statistics pages' period bar in code: each function returns a new view wired to the
 * caller's callback, and nothing is kept between calls. The caller holds the mode ("W", "M" or
 * "Y") and the period start, and builds new views when they change, since a tap never restyles a
 * view already built. Colours follow night mode, read from the configuration on every call.
 * periodLabel asks PeriodMath for the end of a week.
 */
package periodbar

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import periods.PeriodMath

/** The period bar of the statistics pages: week/month/year switch, filter button, arrows, label. */
object PeriodViews {

    /**
     * Masks uiMode to its night bits and compares with "night yes", so both "not set" and "no"
     * count as light.
     */
    private fun dark(context: Context) = (context.resources.configuration.uiMode and 0x30) == 32

    /**
     * Each call makes a new drawable, so no two views share one background's state.
     */
    private fun pill(context: Context, color: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = d1_2.R(16).toFloat()
    }

    /** Three choices W, M, Y; a tap on another one hands its letter to [onPick]. */
    fun modeSelector(context: Context, mode: String, onPick: (String) -> Unit): View {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.background = pill(context, if (dark(context)) -14803421 else -1)
        row.setPadding(d1_2.R(3), d1_2.R(3), d1_2.R(3), d1_2.R(3))
        for ((key, label) in listOf("W" to R.string.period_week, "M" to R.string.period_month, "Y" to R.string.period_year)) {
            // Selection is fixed when the selector is built; showing another mode needs a new
            // selector.
            val selected = key == mode
            row.addView(TextView(context).apply {
                setText(label)
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(d1_2.R(14), d1_2.R(5), d1_2.R(14), d1_2.R(5))
                if (selected) {
                    background = pill(context, -5847403)
                    setTextColor(-1)
                    setTypeface(typeface, Typeface.BOLD)
                } else {
                    setTextColor(if (dark(context)) -5526608 else -9671565)
                    // Only the other choices get a listener, so onPick never receives the mode
                    // already shown.
                    setOnClickListener { onPick(key) }
                }
                isSelected = selected
            })
        }
        return row
    }

    /** The filter button, tinted while a filter is [active]. */
    fun filterButton(context: Context, active: Boolean, onClick: () -> Unit): View = TextView(context).apply {
        setText(R.string.period_filter)
        textSize = 13f
        gravity = Gravity.CENTER
        setPadding(d1_2.R(14), d1_2.R(7), d1_2.R(14), d1_2.R(7))
        background = pill(context, if (active) -5847403 else if (dark(context)) -14803421 else -1)
        setTextColor(if (active) -1 else if (dark(context)) -855305 else -14935010)
        // Sets the view's activated state to match the tint, so the filter state can also be read
        // from the view.
        isActivated = active
        setOnClickListener { onClick() }
    }

    /** "‹" (direction < 0, previous period) or "›" (next period). */
    fun arrowButton(context: Context, direction: Int, onClick: () -> Unit): View = TextView(context).apply {
        // Any negative direction gives the previous arrow; zero counts as next.
        text = if (direction < 0) "‹" else "›"
        textSize = 22f
        gravity = Gravity.CENTER
        // The arrows are glyphs only, so this names them for screen readers.
        contentDescription = context.getString(if (direction < 0) R.string.period_previous else R.string.period_next)
        setTextColor(if (dark(context)) -855305 else -14935010)
        layoutParams = LinearLayout.LayoutParams(d1_2.R(40), d1_2.R(36))
        setOnClickListener { onClick() }
    }

    /** The period starting at [start]: "d MMM – d MMM yyyy", "MMMM yyyy" or "yyyy". */
    fun periodLabel(context: Context, mode: String, start: Calendar): String {
        // Index 0 of an empty locale list gives null, hence the fallback to the default locale.
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        return when (mode) {
            "Y" -> start.get(Calendar.YEAR).toString()
            "M" -> SimpleDateFormat("MMMM yyyy", locale).format(start.time)
            else -> {
                // Every mode other than "Y" and "M" lands here. The label ends the day before
                // periodEnd, so for a week starting 3 Mar with periodEnd 10 Mar it reads "3 Mar –
                // 9 Mar" plus the year.
                val last = PeriodMath.periodEnd(mode, start).apply { add(Calendar.DAY_OF_MONTH, -1) }
                // Only the end carries a year, even when the week crosses into the next year.
                SimpleDateFormat("d MMM", locale).format(start.time) + " – " + SimpleDateFormat("d MMM yyyy", locale).format(last.time)
            }
        }
    }
}
