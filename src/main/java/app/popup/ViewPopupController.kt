package app.popup

import android.widget.ImageView

/** The end icon of a drop-down field: shows whether the list is open. */
open class ViewPopupController(@JvmField val icon: ImageView?) {
    @JvmField var expanded = false

    open fun updateIcon(expanded: Boolean) {
        this.expanded = expanded
        icon?.isActivated = expanded
        icon?.rotation = if (expanded) 180f else 0f
    }
}
