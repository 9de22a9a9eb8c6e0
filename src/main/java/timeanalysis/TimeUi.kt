/*
 * Builds the texts, colours and small views of the time analysis rows. Each helper reads the theme
 * and locale afresh from the given Context's configuration, so nothing is cached and a theme or
 * language change shows on the next call. Clock times use the offset stored with each record, not
 * the device zone. The view builders return views not yet added to any parent, except showDialog,
 * which shows its dialog at once.
 */
package timeanalysis

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.ConfigurationCompat
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.SimpleTimeZone
import taskcolors.TaskColors

/** Colours, texts and small views shared by the time analysis page's rows. */
object TimeUi {

    /**
     * Masks uiMode down to its night bits (0x30) and compares them with 32, so an undefined night
     * mode counts as light.
     */
    fun isDark(context: Context): Boolean = (context.resources.configuration.uiMode and 0x30) == 32

    fun secondaryTextColor(context: Context): Int = if (isDark(context)) -5526608 else -9671565

    fun subtleColor(context: Context): Int = if (isDark(context)) -12961220 else -1118480

    /**
     * Takes the first locale of the configuration's list, or the JVM default when that list is
     * empty; numbers in durations, times and scores are formatted with it.
     */
    fun locale(context: Context): Locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()

    fun roundedBackground(color: Int, radiusDp: Int): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = d1_2.R(radiusDp).toFloat()
    }

    /** Figures in the regular (or medium) weight of the default face. */
    fun numberTypeface(context: Context, regular: Boolean): Typeface =
        if (Build.VERSION.SDK_INT >= 28) Typeface.create(Typeface.DEFAULT, if (regular) 400 else 500, false)
        else Typeface.DEFAULT

    /** "1h 05m", "25m", or with [withSeconds] "1h 05m 09s" / "25m 09s"; under a minute "9s". */
    fun formatDuration(context: Context, ms: Long, withSeconds: Boolean): String {
        // Negative input counts as zero, and milliseconds are cut, not rounded: 3,909,999 ms gives
        // 3909 s, so h = 1, m = 5 and s = 9, which gives "1h 05m" or "1h 05m 09s". Hours are not
        // capped, and under a minute the seconds always show, so 999 ms gives "0s".
        val seconds = maxOf(0L, ms) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        val locale = locale(context)
        return when {
            h > 0 -> String.format(locale, "%dh %02dm", h, m) + if (withSeconds) String.format(locale, " %02ds", s) else ""
            m > 0 -> String.format(locale, "%dm", m) + if (withSeconds) String.format(locale, " %02ds", s) else ""
            else -> String.format(locale, "%ds", s)
        }
    }

    /** [time] as "HH:mm" in the zone the session was recorded in. */
    fun formatTime(context: Context, record: TimeRecordEntity, time: Long): String =
        SimpleDateFormat("HH:mm", locale(context)).apply {
            // The stored offset in minutes becomes a fixed zone, so 330 gives 19,800,000 ms and
            // the session shows the clock time where it was recorded. A new formatter is made on
            // each call.
            timeZone = SimpleTimeZone(record.timezoneOffsetMinutes * 60_000, "session")
        }.format(time)

    fun recordTimeRange(context: Context, record: TimeRecordEntity): String =
        formatTime(context, record, record.startedAt) + " – " + formatTime(context, record, record.endedAt)

    /** A round badge in the task's colour with its first letter. */
    fun taskIcon(context: Context, task: TimeTask): View = TextView(context).apply {
        // Takes the first character after trimming and upper-cases it without regard to locale; a
        // blank name leaves the badge empty.
        text = task.name.trim().take(1).uppercase()
        gravity = Gravity.CENTER
        textSize = 15f
        setTextColor(-1)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(TaskColors.provider.forContext(context).colorFor(task.color).value)
        }
        layoutParams = LinearLayout.LayoutParams(d1_2.R(36), d1_2.R(36))
    }

    /** A session's rating as "★ 4.5". */
    fun scoreView(context: Context, value: Double, large: Boolean): View = TextView(context).apply {
        // Shows one decimal in the page's locale, rounding half up, so 4.25 gives "★ 4.3".
        text = String.format(locale(context), "★ %.1f", value)
        textSize = if (large) 15f else 11f
        setTextColor(-1921642)
    }

    /** A title row: [label] at the start and [trailing] (if any) at the end. */
    fun sectionHeader(context: Context, label: String, trailing: View?): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, d1_2.R(4), 0, d1_2.R(12))
        addView(TextView(context).apply {
            text = label
            textSize = 15f
            setTypeface(typeface, Typeface.BOLD)
            setTextColor(if (isDark(context)) -855305 else -14935010)
        }, LinearLayout.LayoutParams(0, -2, 1f))
        if (trailing != null) addView(trailing)
    }

    fun showDialog(context: Context, title: String, content: View): Dialog {
        val scroll = ScrollView(context)
        scroll.setPadding(d1_2.R(20), d1_2.R(8), d1_2.R(20), d1_2.R(8))
        // The content becomes the ScrollView's only child, so it must not already have a parent;
        // long content then scrolls inside the dialog.
        scroll.addView(content)
        return AlertDialog.Builder(context).setTitle(title).setView(scroll).show()
    }
}
