/*
 * Sets per-item offsets for a RecyclerView in one of two modes chosen at construction. Mode 0
 * clears every offset and gives only the last adapter position a bottom gap of spacing. Any other
 * mode spreads spacing across grid columns and between rows. It reads span count, span size and
 * column from a GridLayoutManager's lookup when one is attached, and otherwise assumes three
 * columns of single-span items.
 */
package com.peldelin.todolist.plan.wish.dranenix

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import y0.V_2
import y0.k0_2

/**
 * File: SpacingItemDecoration.kt
 * Description: Custom RecyclerView ItemDecoration that adds configurable spacing.
 * Supports two modes: bottom-only spacing and grid-style horizontal/vertical spacing.
 */
class SpacingItemDecoration(
    val spacing: Int,
    val mode: Int
) : V_2() {
    override fun f(outRect: Rect, view: View, parent: RecyclerView, state: k0_2) {
        when (this.mode) {
            0 -> {
                val position = parent.getChildAdapterPosition(view)
                // All sides are reset first because outRect may still hold values from an earlier
                // item; with a missing adapter every side stays zero.
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
                val adapter = parent.adapter
                if (adapter != null && position == adapter.itemCount - 1) {
                    outRect.bottom = this.spacing
                }
            }

            else -> {
                val position = parent.getChildAdapterPosition(view)
                var segmentSize = 0
                outRect.top = 0
                outRect.left = 0
                outRect.right = 0
                outRect.bottom = 0
                val adapter = parent.adapter
                if (adapter != null) {
                    segmentSize = adapter.itemCount
                }
                // Positions outside the adapter's range, such as -1 for a view being removed, keep
                // zero offsets.
                if (position >= 0 && position < segmentSize) {
                    // Three columns is only a fallback for non-grid layout managers; the lookup is
                    // then null, and row and column come from plain division.
                    var spanCount = 3
                    val layoutManager = parent.layoutManager
                    val l =
                        if (layoutManager is GridLayoutManager) layoutManager else null
                    if (l != null) {
                        spanCount = l.spanCount
                    }
                    if (spanCount > 0) {
                        val spanSizeLookup = l?.spanSizeLookup
                        val row = if (spanSizeLookup != null) {
                            spanSizeLookup.getSpanGroupIndex(position, spanCount)
                        } else {
                            position / spanCount
                        }
                        val spanSize = if (spanSizeLookup != null) {
                            spanSizeLookup.getSpanSize(position)
                        } else {
                            1
                        }
                        val itemSpacing = this.spacing
                        // Items spanning the full width get no side offsets, only the row gap
                        // above when they are not in the first row.
                        if (spanSize >= spanCount) {
                            if (row > 0) {
                                outRect.top = itemSpacing
                            }
                        } else {
                            val column = if (spanSizeLookup != null) {
                                spanSizeLookup.getSpanIndex(position, spanCount)
                            } else {
                                position % spanCount
                            }
                            // Side offsets split spacing so every column gives up the same total
                            // width: with spacing 30 and 3 columns, column 0 gets left 0 and right
                            // 20, column 1 gets 10 and 10, and column 2 gets 20 and 0, so each gap
                            // between neighbours is 30 and the outer edges are 0.
                            outRect.left = (column * itemSpacing) / spanCount
                            outRect.right = itemSpacing - (((column + 1) * itemSpacing) / spanCount)
                            if (row > 0) {
                                outRect.top = itemSpacing
                            }
                        }
                    }
                }
            }
        }
    }
}
