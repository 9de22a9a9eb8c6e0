package textfield

import android.widget.EditText

/** The password end icon of a text field: masks or shows [editText], then refreshes the icon. */
interface PasswordToggleDelegate {
    val editText: EditText

    fun refreshIconState()
}
