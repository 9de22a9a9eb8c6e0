package dialogs

import androidx.annotation.ColorRes

/** The colours (resource ids) of a resolved delay item: card stroke, card background and text. */
class ItemColors(
    @ColorRes @JvmField val stroke: Int,
    @ColorRes @JvmField val background: Int,
    @ColorRes @JvmField val text: Int,
)
