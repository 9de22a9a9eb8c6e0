package app.itemstyle

import android.content.Context

/**
 * Heights and margins (px) of the habit bar card's rows, for the card's text size (fontScaleLevel
 * 1 large, 0 standard): the card's height is their sum.
 */
class BarCardMetrics(context: Context, fontScaleLevel: Int) {
    private val scale = if (fontScaleLevel == 1) 1.15f else 1f
    private val density = context.resources.displayMetrics.density

    private fun px(dp: Int): Int = Math.round(dp * scale * density)

    val paddingTop = px(10)
    val titleTopMargin = px(0)
    val titleBottomMargin = px(4)
    val contentHeight = px(22)
    val statusTopMargin = px(2)
    val statusHeight = px(18)
    val progressTopMargin = px(6)
    val progressHeight = px(6)
    val paddingBottom = px(10)
    val iconSize = px(14)
}

/**
 * Text sizes (sp) of the bar card: the title two above the body text, which follows the cards'
 * secondary size (larger on tablets and with large text); minBodySize bounds its auto-sizing.
 */
class BarCardTextSizes(fontScaleLevel: Int, largeDisplay: Boolean) {
    val bodySize: Float = if (largeDisplay && fontScaleLevel == 1) 15f else if (largeDisplay || fontScaleLevel == 1) 13f else 11f
    val titleSize: Float = bodySize + 2f
    val minBodySize: Int = 9
}
