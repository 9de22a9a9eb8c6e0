// Stand-in for the MagicIndicator library (hackware1993, net.lucode.hackware.magicindicator): no
// registry serves it. Only the members that the app calls, under the names it calls them by.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** Holds a navigator view that follows a pager. */
class MagicIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** A view that shows the pager's position. */
    interface Navigator {
        fun onPageScrolled(position: Int, positionOffset: Float)
        fun onPageSelected(position: Int)
    }

    /** The navigator. */
    @JvmField var c: Navigator? = null

    fun setNavigator(navigator: Navigator) {
        c = navigator
        removeAllViews()
        addView(navigator as View, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
