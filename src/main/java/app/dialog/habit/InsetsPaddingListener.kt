/*
 * Reapplies a stored base padding to a view on each insets dispatch, adding the bottom system
 * inset to the bottom padding so content clears the system bars. Kinds 0 and 1 use the systemBars
 * inset. Any other kind uses the larger of the navigationBars and systemBars bottom insets.
 */
package app.dialog.habit

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int,
    val kind: Int
) : OnApplyWindowInsetsListener {
    /**
     * The base padding comes from the constructor, not from the view, so repeated dispatches don't
     * stack. A base of 16 with a 48 inset gives 64 every time.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom + systemBars.bottom
                )
            }

            1 -> {
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom + systemBars.bottom
                )
            }

            else -> {
                val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom + Math.max(navigationBars.bottom, systemBars.bottom)
                )
            }
        }
        // The insets are returned unchanged, so none of them are marked consumed.
        return insets
    }
}
