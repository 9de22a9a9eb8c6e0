package app.picker

/** Told the value picked in a number picker, as its text. */
interface PickerCallback {
    fun onPicked(value: String)
}
