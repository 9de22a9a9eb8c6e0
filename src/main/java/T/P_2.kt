package T

import android.view.View
import androidx.core.view.ViewCompat

/** ViewCompat's insets request under the short name the bottom-sheet show listener calls. */
object P_2 {
    /** Asks for the window insets to be dispatched to the view again (its listener runs anew). */
    @JvmStatic
    fun c(view: View) {
        ViewCompat.requestApplyInsets(view)
    }
}
