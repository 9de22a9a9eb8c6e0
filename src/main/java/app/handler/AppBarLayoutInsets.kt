package app.handler

import android.graphics.drawable.Drawable
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

/*
 * AppBarLayout's kept window insets (r), its status-bar foreground (G) and the top inset it draws
 * under, as the layout's insets listener reads them. The layout keeps the insets private, so they
 * are read and written through its field.
 */
internal var AppBarLayout.r: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

internal val AppBarLayout.G: Drawable? get() = statusBarForeground

internal val AppBarLayout.topInset: Int get() = r?.systemWindowInsetTop ?: 0

private val lastInsetsField by lazy {
    AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }
}
