/*
 * Handles clicks on a CoinTypeAdapter row. Kind 0 moves the adapter's selection to this row,
 * refreshes the old and new rows and passes the coin type to onSelect. Any other kind passes the
 * row's coin type to onSecondaryClick. A click on a holder with no adapter position (-1) is
 * ignored.
 */
package app.privivik

import android.view.View

class CoinItemClickListener(
    val holder: CoinTypeViewHolder,
    val adapter: CoinTypeAdapter,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(o1: Any?): Any {
        val v = o1 as View
        when (kind) {
            0 -> {
                val position = holder.adapterPosition.takeIf { it != -1 } ?: return Unit
                // Unlike CoinTypeAdapter.selectPosition, clicking the row that is already selected
                // still refreshes it and calls onSelect again.
                val previousSelected = adapter.selectedPosition
                adapter.selectedPosition = position

                if (previousSelected != -1) {
                    adapter.notifyItemChanged(previousSelected)
                }
                adapter.notifyItemChanged(adapter.selectedPosition)

                val coinType = adapter.coinTypes[position]
                adapter.onSelect.invoke(coinType)
            }

            else -> {
                val position = holder.adapterPosition.takeIf { it != -1 } ?: return Unit
                val coinType = adapter.coinTypes[position]
                adapter.onSecondaryClick.invoke(coinType)
            }
        }
        return Unit
    }

}
