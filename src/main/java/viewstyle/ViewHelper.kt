package viewstyle

import android.view.View
import android.view.ViewOutlineProvider

/** Card styling: the card casts its shadow from its background shape and clips its content to it. */
object ViewHelper {
    @JvmStatic
    fun prepare(card: View) {
        card.outlineProvider = ViewOutlineProvider.BACKGROUND
    }

    @JvmStatic
    fun decorate(card: View) {
        card.clipToOutline = true
    }
}
