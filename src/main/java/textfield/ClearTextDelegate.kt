package textfield

import android.widget.EditText

/** The clear-text end icon of a text field: empties [editText], then refreshes the icon. */
interface ClearTextDelegate {
    val editText: EditText?

    fun refreshIconState()
}
