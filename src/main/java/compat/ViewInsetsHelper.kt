package compat

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The window insets that reach a view's root, or null before it is attached. */
object ViewInsetsHelper {
    @JvmStatic
    fun getRootWindowInsets(view: View): RootInsets? = ViewCompat.getRootWindowInsets(view)?.let { RootInsets(it) }

    class RootInsets(@JvmField val impl: WindowInsetsCompat?)
}
