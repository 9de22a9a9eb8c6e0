/*
 * Caches the row's child views, found once when the row is inflated, so each bind in
 * CoinTypeSummaryAdapter only sets their content.
 */
package app.chart

import com.peldelin.todolist.plan.wish.R
import recycler.HabitViewHolder

/**
 * ViewHolder类
 */
class CoinTypeViewHolder(view: android.view.View) : HabitViewHolder(view) {
    val iconView: android.widget.ImageView = view.findViewById(R.id.coin_type_icon)
    val titleView: android.widget.TextView = view.findViewById(R.id.coin_type_title)
    val amountView: android.widget.TextView = view.findViewById(R.id.coin_type_amount)
    val cardView: com.google.android.material.card.MaterialCardView = view.findViewById(R.id.coin_type_card)
    val container: android.widget.FrameLayout = view.findViewById(R.id.container)
    /** Track and bar of the row's share of the largest amount (sized by BarWidthUpdater). */
    @JvmField val mBarContainer: android.view.View = view.findViewById(R.id.coin_type_bar_container)
    /**
     * Exposed as a plain JVM field, like mBarContainer, for the code that sets the bar's width.
     */
    @JvmField val mBarRed: android.view.View = view.findViewById(R.id.coin_type_bar)
}
