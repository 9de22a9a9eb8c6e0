package datepicker

import android.app.Activity
import android.app.DatePickerDialog

/** The habit editor's date picker, under the name the observer calls it by. */
object DatePickerLauncher {
    @JvmStatic
    fun launch(activity: Activity, startMillis: Long, title: String?, listener: Any?): DatePickerDialog =
        app.datepicker.DatePickerLauncher.show(activity, startMillis, title, listener)
}
