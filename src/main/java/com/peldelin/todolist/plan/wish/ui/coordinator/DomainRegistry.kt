/*
 * Mutable holder of an item count and optional callbacks for the first item and the edit panel.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.graphics.Rect

internal data class DomainRegistry(
    var itemCount: Int = 0,
    var firstItemRectProvider: (() -> Rect?)? = null,
    var firstItemLongPressCallback: (() -> Unit)? = null,
    var closeEditPanelCallback: (() -> Unit)? = null
)
