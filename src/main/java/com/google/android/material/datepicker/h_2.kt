package com.google.android.material.datepicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The app's scroll listener for a list nested in a scrolling parent (not a Material class): while the
 * list is dragged, the parents of [view] are asked not to take over the touch stream.
 */
class h_2(private val view: View) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        view.parent?.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING)
    }
}
