package textfield

/** The drop-down end icon of a text field: shows or hides its list. */
interface DropdownDelegate {
    fun toggle()
}
