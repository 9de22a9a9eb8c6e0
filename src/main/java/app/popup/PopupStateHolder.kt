package app.popup

import android.widget.AutoCompleteTextView

/** A drop-down text field, its icon controller and whether its list is showing. */
class PopupStateHolder(@JvmField val autoCompleteTextView: AutoCompleteTextView, @JvmField val controller: ViewPopupController?) {
    @JvmField var popupShowing = false

    fun updatePopupIcon(showing: Boolean) {
        controller?.updateIcon(showing)
    }
}
