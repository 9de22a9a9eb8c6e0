/*
 * Reacts to window insets for one optional view and returns the received insets unchanged. Mode 0
 * sizes the view itself; any other mode hands the view, offset and insets to UiUtils.applyInsets.
 */
package app.dialog

import T.A_2
import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.habits.dao.UiUtils

    class WindowInsetsApplier(
        private val view: View?,
        private val offset: Int,
        private val mode: Int
    ) : A_2 {
        override fun o(
            unused: View,
            k: WindowInsetsCompat
        ): WindowInsetsCompat {
            when (mode) {
                0 -> {
                    val currentInsets = k.getInsets(WindowInsetsCompat.Type.navigationBars())
                    val imeInsets = k.getInsets(WindowInsetsCompat.Type.ime())
                    // The larger bottom inset wins, so the view clears the keyboard when it is
                    // open and the navigation bar otherwise. With an offset of 20, a nav inset of
                    // 48 and an IME inset of 0, the height is 68; with the IME at 800, it is 820.
                    val maxBottom = maxOf(currentInsets.bottom, imeInsets.bottom)
                    view?.let { v ->
                        val lp = v.layoutParams
                        // A view without layout params is left untouched.
                        if (lp != null) {
                            lp.height = offset + maxBottom
                            v.layoutParams = lp
                        }
                    }
                }
                else -> UiUtils.applyInsets(view, offset, k)
            }
            return k
        }
    }
