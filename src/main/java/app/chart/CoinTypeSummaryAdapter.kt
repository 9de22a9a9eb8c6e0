/*
 * Binds one CoinTypeSummaryItem per row, showing its icon, name, formatted amount and a coloured
 * card. Bar sizing is handed to BarWidthUpdater, with this adapter as the ChartScale whose
 * maxValue is the total passed in.
 */
package app.chart

import android.graphics.Color
import app.privivik.CoinIcons
import app.util3.AppUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView
import kotlin.math.abs
import recycler.AdapterNotifier
import recycler.HabitViewHolder

/**
 * 币种汇总适配器类
 */
class CoinTypeSummaryAdapter(
    val view: CoinTypeSummaryView,
    val coinTypeList: List<CoinTypeSummaryItem>,
    val total: Double
) : AdapterNotifier(), ChartScale {
    override val maxValue: Double get() = total
    override fun getItemCount(): Int = coinTypeList.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): HabitViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_coin_type_summary, parent, false)
        return CoinTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: HabitViewHolder, position: Int) {
        val itemHolder = holder as CoinTypeViewHolder
        val item = coinTypeList[position]
        // The bar always uses the magnitude, so an amount of -40 sizes the same as 40; the signed
        // value is shown only when the view asks for it.
        val absAmount = abs(item.amount) // 金额绝对值，用于计算占比

        // 如果需要显示带符号的金额，使用item.amount，否则使用绝对值
        val displayAmount = if (this.view.showSignedAmount) item.amount else abs(item.amount)

        // 使用CoinIcons获取图标
        itemHolder.iconView.setImageResource(CoinIcons.findIconRes(item.icon))
        itemHolder.titleView.text = item.name

        // 根据是否显示带符号的金额格式化
        itemHolder.amountView.text = if (this.view.showSignedAmount) {
            // 使用AppUtils格式化数字（处理负数）
            AppUtils.formatNumberOrDefault(displayAmount, "0")
        } else {
            // 使用AppUtils格式化数字
            AppUtils.formatNumberOrDefault(displayAmount, "0")
        }

        // 检查是否为深色模式
        val isDarkMode = (this.view.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES

        // Strips any path and extension from the icon name, so "coins/gold.png" gives "gold", the
        // key into the view's custom colours.
        val colorKey = item.icon.substringAfterLast('/').substringBeforeLast('.')
        // 深色模式优先使用自定义颜色，否则使用CoinIcons默认颜色
        val colorHex = if (isDarkMode) {
            this.view.coinColors[colorKey] ?: CoinIcons.findIconColor(item.icon)
        } else {
            CoinIcons.findIconColor(item.icon)
        }

        // parseColor throws IllegalArgumentException if the chosen string is not a valid colour.
        val backgroundColor = Color.parseColor(colorHex)
        itemHolder.cardView.setCardBackgroundColor(backgroundColor)
        // Posted so it runs after this bind returns rather than inside it.
        itemHolder.container.post(BarWidthUpdater(itemHolder, absAmount, this))
    }
}
