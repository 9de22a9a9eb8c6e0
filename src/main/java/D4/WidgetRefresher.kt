/*
 * Each function is a Java-callable static that hands every argument, unchanged, to the PeriodViews
 * member of the same role. It returns that member's view or label, so the trends page needs no
 * views of its own.
 */
package D4

import android.content.Context
import android.view.View
import java.util.Calendar
import periodbar.PeriodViews

/** The trends page's period bar: the same views as the time analysis page's ([PeriodViews]). */
object WidgetRefresher {
    /**
     * The current mode and onPick go through as given; PeriodViews decides when onPick fires.
     */
    @JvmStatic
    fun createModeSelector(context: Context, mode: String, onPick: (String) -> Unit): View = PeriodViews.modeSelector(context, mode, onPick)

    /**
     * The active flag is passed on unread; PeriodViews picks the look for each state.
     */
    @JvmStatic
    fun createFilterButton(context: Context, active: Boolean, onClick: () -> Unit): View = PeriodViews.filterButton(context, active, onClick)

    /**
     * The direction is an int this object never reads.
     */
    @JvmStatic
    fun createArrowButton(context: Context, direction: Int, onClick: () -> Unit): View = PeriodViews.arrowButton(context, direction, onClick)

    /**
     * The label comes from PeriodViews alone.
     */
    @JvmStatic
    fun formatPeriodLabel(context: Context, mode: String, start: Calendar): String = PeriodViews.periodLabel(context, mode, start)
}
