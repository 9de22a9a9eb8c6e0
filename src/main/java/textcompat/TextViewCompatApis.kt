package textcompat

import android.icu.text.DecimalFormatSymbols
import android.text.PrecomputedText
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import java.util.Locale

/** The auto-size interface of AppCompat text views (androidx.core.widget.AutoSizeableTextView). */
typealias AutoSizeTextView = androidx.core.widget.AutoSizeableTextView

/** TextView calls of API 27 (auto-size). */
object TextViewAutoSizeApi27 {
    @JvmStatic
    fun setAutoSizeTextTypeUniformWithConfiguration(view: TextView, min: Int, max: Int, granularity: Int, unit: Int) =
        view.setAutoSizeTextTypeUniformWithConfiguration(min, max, granularity, unit)
}

/** TextView calls of API 28. */
object TextViewApi28Compat {
    @JvmStatic
    fun setFirstBaselineToTopHeight(view: TextView, px: Int) {
        view.firstBaselineToTopHeight = px
    }

    @JvmStatic
    fun getTextMetricsParams(view: TextView): PrecomputedText.Params = view.textMetricsParams

    @JvmStatic
    fun getDigitStrings(symbols: DecimalFormatSymbols): Array<String> = symbols.digitStrings
}

/** TextView calls of API 24. */
object TextViewLocaleCompat {
    @JvmStatic
    fun getDecimalFormatSymbols(locale: Locale): DecimalFormatSymbols = DecimalFormatSymbols.getInstance(locale)
}

/** Text direction and locale of a TextView (API 17). */
object TextViewDirectionCompat {
    @JvmStatic
    fun getTextLocale(view: TextView): Locale = view.textLocale

    @JvmStatic
    fun getLayoutDirection(view: TextView): Int = view.layoutDirection

    @JvmStatic
    fun getTextDirection(view: TextView): Int = view.textDirection
}

/** Line breaking settings of a TextView (API 23). */
object TextViewMetricsCompat {
    @JvmStatic
    fun getBreakStrategy(view: TextView): Int = view.breakStrategy

    @JvmStatic
    fun getHyphenationFrequency(view: TextView): Int = view.hyphenationFrequency
}

/** TextView calls of API 16. */
object ViewRtlCompat {
    @JvmStatic
    fun getIncludeFontPadding(view: TextView): Boolean = view.includeFontPadding
}

/** Wraps an ActionMode callback of a TextView; every call goes to the wrapped callback. */
class ActionModeCallbackWrapper(val wrappedCallback: ActionMode.Callback, val textView: TextView) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = wrappedCallback.onCreateActionMode(mode, menu)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = wrappedCallback.onPrepareActionMode(mode, menu)

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = wrappedCallback.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode) = wrappedCallback.onDestroyActionMode(mode)
}
