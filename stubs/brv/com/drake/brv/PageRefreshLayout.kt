// Stand-in for the BRV library (liangjingkanji, com.drake.brv): no registry serves it. Only the members
// that the app calls, under the names it calls them by; written from those callers.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * A layout around a paged list that keeps its refresh state. (The served SmartRefreshLayout is built
 * on the old support library, so this one stands on a FrameLayout.)
 */
open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var state: RefreshState = RefreshState.None

    fun getState(): RefreshState = state

    /** Moves to [state]. */
    fun t(state: RefreshState) {
        this.state = state
    }
}
