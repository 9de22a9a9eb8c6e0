package Q5

import android.view.View
import app.chart.CoinTypeSummaryItem
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.chart.DrateVikActivity
import i5.DayStat
import per.goweii.layer.popup.PopupLayer
import java.math.BigDecimal

/**
 * Callbacks of the older statistics screen, by [kind]. As click listeners of the period texts:
 * 0 (the habits' chart) and 3 (all coins) open the week / month / year popup. As observers of the
 * view model: 1 and 4 draw the habits' and the all-coins chart (net bars, or income and expense
 * bars once the chart button has switched them), 2 and 5 write their period's totals under them,
 * 6 shows the coins per coin type.
 */
class ChartCallback(private val activity: DrateVikActivity, private val kind: Int) : (Any?) -> Unit, View.OnClickListener {

    override fun onClick(view: View) {
        val layer = PopupLayer(view)
        layer.c0(R.layout.popup_chart_unit)
        intArrayOf(R.id.tv_unit_week, R.id.tv_unit_month, R.id.tv_unit_year).forEachIndexed { index, id ->
            c_2.q(layer, id) { popup: Any?, _: Any? ->
                if (kind == 0) DrateVikActivity.applyPrimaryPeriod(activity, popup as PopupLayer, index + 1)
                else DrateVikActivity.applySecondaryPeriod(activity, popup as PopupLayer, index + 1)
            }
        }
        layer.k0()
        layer.O()
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val binding = activity.binding ?: return
        when (kind) {
            1, 4 -> {
                val (slots, count) = value as? Pair<HashMap<Int, DayStat>, Int> ?: return
                val chart = if (kind == 1) binding.primaryChart else binding.secondaryChart
                val split = (if (kind == 1) activity.typeSelectionA else activity.typeSelectionB) == 1
                if (split) activity.renderRangeChart(slots, chart, count) else activity.renderSumChart(slots, chart, count)
            }
            2, 5 -> {
                val totals = value as? DayStat ?: return
                (if (kind == 2) binding.firstCaptionText else binding.secondCaptionText).text = activity.getString(
                    R.string.drate_vik_activity_totals, amount(totals.rangeMin), amount(totals.rangeMax),
                    amount(totals.primaryAmount + totals.secondaryAmount)
                )
            }
            6 -> binding.coinTypeSummaryView.submitSummaryItems(value as? List<CoinTypeSummaryItem> ?: return)
        }
    }

    private fun amount(value: Float): String =
        BigDecimal(value.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
}
