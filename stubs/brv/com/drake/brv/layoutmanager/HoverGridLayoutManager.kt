// Stand-in for the BRV library (liangjingkanji, com.drake.brv): no registry serves it. Only the members
// that the app calls, under the names it calls them by; written from those callers.
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid of [spanCount] columns. */
open class HoverGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
