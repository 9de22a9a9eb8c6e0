/*
 * Wraps the bottom bar's views and exposes them to the base binding as four ordered tabs, each
 * with its icon, so code using the base class reads tabs by position rather than by view name.
 */
package binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of layout bottom_bar. The tabs in page order are home (habits), settings (wishes),
 * manager (statistics) and bookmarks (mine).
 */
class BottomBarBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val indicator: View,
    @JvmField val itemHome: ConstraintLayout,
    @JvmField val ivHome: ImageView,
    @JvmField val ivBookmarks: ImageView,
    @JvmField val ivManager: ImageView,
    @JvmField val ivSettings: ImageView,
    @JvmField val itemBookmarks: ConstraintLayout,
    @JvmField val tvHome: TextView,
    @JvmField val tvBookmarks: TextView,
    @JvmField val tvManager: TextView,
    @JvmField val tvSettings: TextView,
    @JvmField val itemManager: ConstraintLayout,
    @JvmField val itemSettings: ConstraintLayout
) : app.binding.BottomBarBinding() {
    /**
     * The constructor order is not the page order: the second tab is itemSettings and the fourth
     * is itemBookmarks. Each tab getter and its icon getter must name the same item, so reordering
     * tabs means changing both lines of a pair together.
     */
    override val firstTab: ConstraintLayout get() = itemHome
    override val firstTabIcon: View get() = ivHome
    override val secondTab: ConstraintLayout get() = itemSettings
    override val secondTabIcon: View get() = ivSettings
    override val thirdTab: ConstraintLayout get() = itemManager
    override val thirdTabIcon: View get() = ivManager
    override val fourthTab: ConstraintLayout get() = itemBookmarks
    override val fourthTabIcon: View get() = ivBookmarks
}
