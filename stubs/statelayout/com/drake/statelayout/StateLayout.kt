// Stand-in for the StateLayout library (liangjingkanji, com.drake.statelayout): no registry serves it.
// Only the classes that the app names, written from those callers.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** Shows one of its states: the content (its children), or a loading, empty or error view. */
open class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var status: Status = Status.CONTENT
        private set
    private val stateViews = HashMap<Status, View>()

    fun setStateView(status: Status, view: View) {
        stateViews[status]?.let { removeView(it) }
        stateViews[status] = view
        addView(view)
        show(this.status)
    }

    fun show(status: Status) {
        this.status = status
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val state = stateViews.entries.firstOrNull { it.value === child }?.key ?: Status.CONTENT
            child.visibility = if (state == status) View.VISIBLE else View.GONE
        }
    }
}
