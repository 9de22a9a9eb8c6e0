package app.datepicker

/** Told when a picker closes without a choice. */
interface PickerCallback {
    fun onDismissed()
}
