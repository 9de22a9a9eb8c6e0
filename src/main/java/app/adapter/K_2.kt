package app.adapter

import android.view.Window
import androidx.appcompat.widget.DecorToolbar

/**
 * A toolbar serving as the activity's action bar (the role of AppCompat's ToolbarActionBar): [a]
 * is the toolbar as the action bar's decor, [b] the window callback told when its menu opens or closes.
 */
class K_2(@JvmField val a: DecorToolbar, @JvmField val b: Window.Callback)
