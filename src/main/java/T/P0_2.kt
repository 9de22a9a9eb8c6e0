package T

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * WindowInsetsControllerCompat of a view under the short name the text-input dialog's handler
 * reads: its implementation [a], whose D() hides the soft keyboard.
 */
class P0_2(view: View) {
    @JvmField
    val a = Impl(view)

    class Impl(private val view: View) {
        fun D() {
            @Suppress("DEPRECATION")
            ViewCompat.getWindowInsetsController(view)?.hide(WindowInsetsCompat.Type.ime())
        }
    }
}
