/*
 * Reads a view's fits-system-windows flag through AndroidX ViewCompat for Java callers.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat

/** Window-inset queries on views. */
object ViewInsetsSupport {
    @JvmStatic
    fun getFitsSystemWindows(view: View): Boolean = ViewCompat.getFitsSystemWindows(view)
}
