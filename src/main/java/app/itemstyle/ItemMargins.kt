package app.itemstyle

/** dp taken off the content margin, and the coin and record-count margins, of a chart card. */
data class ItemMargins(val contentMargin: Int, val coinMargin: Int, val countMargin: Int)
