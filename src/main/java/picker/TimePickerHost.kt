package picker

import android.view.View

/** A screen that opens the time picker: it gets the picked time and gives the view the picker is shown over. */
interface TimePickerHost {
    fun onTimePicked(hour: Int, minute: Int, second: Int)

    fun getView(): View
}
