package l5

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.CombinedChart
import com.lp.common.uimodule.tagtab.TagTabListView
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView

/**
 * View binding of the older statistics screen (layout activity_drate_vik), built by the screen
 * from the views it looks up: the group tabs, the two coin charts (the habits' and all coins) with
 * their period, date, step and chart-type buttons and captions, and the coin-type summary.
 */
class ActivityDrateVikBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val primaryChart: CombinedChart,
    @JvmField val secondaryChart: CombinedChart,
    @JvmField val coinTypeSummaryView: CoinTypeSummaryView,
    @JvmField val content: LinearLayout,
    @JvmField val backButton: ImageView,
    @JvmField val primaryPreviousButton: ImageView,
    @JvmField val secondaryPreviousButton: ImageView,
    @JvmField val tagTabList: TagTabListView,
    @JvmField val primaryPeriodText: TextView,
    @JvmField val secondaryPeriodText: TextView,
    @JvmField val primaryNextButton: ImageView,
    @JvmField val secondaryNextButton: ImageView,
    @JvmField val primaryChartButton: ImageView,
    @JvmField val secondaryChartButton: ImageView,
    @JvmField val primaryDateText: TextView,
    @JvmField val secondaryDateText: TextView,
    @JvmField val firstCaptionText: TextView,
    @JvmField val secondCaptionText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
