package picker

import android.view.View
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

/**
 * A screen that opens the time picker: it gets the picked time and gives the view the picker is
 * shown over. It is the picker's own time-set listener, so the picked time reaches [onTimePicked].
 */
interface TimePickerHost : TimePickerDialog.OnTimeSetListener {
    fun onTimePicked(hour: Int, minute: Int, second: Int)

    fun getView(): View

    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) =
        onTimePicked(hourOfDay, minute, second)
}
