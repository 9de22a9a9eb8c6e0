package app.ui.support

import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ScrimInsetsFrameLayout

/*
 * The members WrapperHolder's insets listener reads under their short names. On
 * WindowInsetsCompat: b/d/c/a() the system window insets left/top/right/bottom, a its inner part
 * (j() the system window insets, c() the insets with those consumed). On Material's
 * ScrimInsetsFrameLayout (whose fields are package-private in the library, so they are reached
 * by name): m its insets rect, c its inset foreground, e(insets) its onInsetsChanged.
 */

internal fun WindowInsetsCompat.b(): Int = systemWindowInsetLeft
internal fun WindowInsetsCompat.d(): Int = systemWindowInsetTop
internal fun WindowInsetsCompat.c(): Int = systemWindowInsetRight
internal fun WindowInsetsCompat.a(): Int = systemWindowInsetBottom
internal val WindowInsetsCompat.a: InsetsPart get() = InsetsPart(this)

internal class InsetsPart(private val insets: WindowInsetsCompat) {
    fun j(): Insets = insets.systemWindowInsets

    @Suppress("DEPRECATION")
    fun c(): WindowInsetsCompat = insets.consumeSystemWindowInsets()
}

private fun scrimField(name: String) =
    ScrimInsetsFrameLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

internal var ScrimInsetsFrameLayout.m: Rect
    get() = scrimField("insets").get(this) as Rect? ?: Rect().also { m = it }
    set(value) = scrimField("insets").set(this, value)

internal val ScrimInsetsFrameLayout.c: Drawable?
    get() = scrimField("insetForeground").get(this) as Drawable?

internal fun ScrimInsetsFrameLayout.e(insets: WindowInsetsCompat) {
    ScrimInsetsFrameLayout::class.java.getDeclaredMethod("onInsetsChanged", WindowInsetsCompat::class.java)
        .apply { isAccessible = true }
        .invoke(this, insets)
}
