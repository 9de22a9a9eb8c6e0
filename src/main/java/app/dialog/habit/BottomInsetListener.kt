/*
 * Moves an indicator and a second view up by the bottom system-bar inset, each on top of its own
 * fixed base margin, whenever window insets are applied; the insets are returned unchanged so
 * other handlers still get them.
 */
package app.dialog.habit

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import net.lucode.hackware.magicindicator.MagicIndicator

class BottomInsetListener(
    private val indicator: MagicIndicator,
    private val view: View,
    private val indicatorBaseMargin: Int,
    private val viewBaseMargin: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(host: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Takes the larger of the two bottom insets; for example, 0 and 48 gives 48.
        val bottomInset = maxOf(navBarInsets.bottom, systemBarInsets.bottom)

        val indicatorParams = indicator.layoutParams as? ViewGroup.MarginLayoutParams
        if (indicatorParams != null) {
            val targetMargin = indicatorBaseMargin + bottomInset
            // Reassigning layoutParams starts a new layout, so it is done only when the margin
            // changes; base 16 plus inset 48 gives 64, and a repeat pass does nothing.
            if (indicatorParams.bottomMargin != targetMargin) {
                indicatorParams.bottomMargin = targetMargin
                indicator.layoutParams = indicatorParams
            }
        }

        val viewParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (viewParams != null) {
            val targetMargin = viewBaseMargin + bottomInset
            if (viewParams.bottomMargin != targetMargin) {
                viewParams.bottomMargin = targetMargin
                view.layoutParams = viewParams
            }
        }

        return insets
    }
}
