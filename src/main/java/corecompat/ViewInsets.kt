package corecompat

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Window-insets calls of AndroidX ViewCompat under the names the app callbacks use. */
object ViewInsets {
    @JvmStatic
    fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        ViewCompat.onApplyWindowInsets(view, insets)

    @JvmStatic
    fun dispatchInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        ViewCompat.dispatchApplyWindowInsets(view, insets)
}

/** The system-window insets of [WindowInsetsCompat] under the names the app callbacks use. */
fun WindowInsetsCompat.leftInset(): Int = systemWindowInsetLeft

fun WindowInsetsCompat.topInset(): Int = systemWindowInsetTop

fun WindowInsetsCompat.rightInset(): Int = systemWindowInsetRight

fun WindowInsetsCompat.bottomInset(): Int = systemWindowInsetBottom

/** A copy with the given system-window insets. */
fun WindowInsetsCompat.withInsets(left: Int, top: Int, right: Int, bottom: Int): WindowInsetsCompat =
    replaceSystemWindowInsets(left, top, right, bottom)
