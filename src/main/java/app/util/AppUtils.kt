package app.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.measurement.d1_2
import common.FontSizeOptions
import java.text.DateFormatSymbols
import java.util.Locale

object AppUtils {
    /**
     * The first day of the week as a Calendar DAY_OF_WEEK value, from the setting
     * status/FirstDayOfWeek (stored as the settings list shows it: 1 = Monday ... 7 = Sunday, as
     * DateUtils.firstWeekdayOfYear counts); Monday (2) while none is chosen.
     */
    @JvmStatic
    fun getFirstDayOfWeek(context: Context): Int {
        val stored = context.getSharedPreferences("status", Context.MODE_PRIVATE).getString("FirstDayOfWeek", null)?.toIntOrNull()
        return if (stored != null && stored in 1..7) stored % 7 + 1 else 2
    }

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
    }

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The short name of a Calendar DAY_OF_WEEK (1 = Sunday ... 7 = Saturday), e.g. "Mon". */
    @JvmStatic
    fun getShortWeekdayName(dayOfWeek: Int, locale: Locale): String = DateFormatSymbols.getInstance(locale).shortWeekdays[dayOfWeek]

    /** The cards' text size flag: 1 large, 0 standard (FontSizeOptions). */
    @JvmStatic
    fun getFontSizeStatus(context: Context): Int = FontSizeOptions.getFontSizeStatus(context)

    @JvmStatic
    fun getFontScaleLevel(context: Context): Int = getFontSizeStatus(context)

    /** A screen at least 600dp across at its narrowest, where the cards use larger text. */
    @JvmStatic
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isLargeDisplay(): Boolean = isTablet()

    /**
     * The sp size of the cards' secondary text, two below their title: 15 on a tablet with large
     * text, 13 with either, 11 with neither.
     */
    @JvmStatic
    fun getSecondaryTextSize(): Float {
        val large = getFontSizeStatus(d1_2.c) == 1
        return if (isTablet() && large) 15f else if (isTablet() || large) 13f else 11f
    }

    @JvmStatic
    fun getDefaultFontSize(): Int = getSecondaryTextSize().toInt()

    /** Sets the view's top margin to [dp]; views whose parent keeps no margins are left alone. */
    @JvmStatic
    fun setTopMarginDp(view: View, dp: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), view.resources.displayMetrics).toInt()
        view.layoutParams = params
    }

    @JvmStatic
    fun applyMarginDp(view: View, dp: Int) = setTopMarginDp(view, dp)

    // The screen's one tooltip, kept in TooltipHolder.
    var tooltipShowing: Boolean
        get() = popup.TooltipHolder.tooltipShowing
        set(value) { popup.TooltipHolder.tooltipShowing = value }
    var tooltipAnchor: View?
        get() = popup.TooltipHolder.tooltipAnchor
        set(value) { popup.TooltipHolder.tooltipAnchor = value }
    var tooltipContext: android.content.Context?
        get() = popup.TooltipHolder.tooltipContext
        set(value) { popup.TooltipHolder.tooltipContext = value }
    var currentTooltip: android.widget.PopupWindow?
        get() = popup.TooltipHolder.currentTooltip
        set(value) { popup.TooltipHolder.currentTooltip = value }

    /** Closes the coin-type tip if one is showing, and forgets it. */
    @JvmStatic
    fun dismissCoinTypeTips() {
        runCatching { currentTooltip?.dismiss() }
        currentTooltip = null
        tooltipShowing = false
        tooltipAnchor = null
        tooltipContext = null
    }
}
