package app.datepicker

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import app.index.IndexListener
import java.util.Calendar

/**
 * The date picker of the habit editor. It starts at [startMillis] (today when 0); the picked day
 * goes to the listener. With a [title], a third button of that text offers a choice without a
 * date ("forever"), reported through [DateListener.onConfirm].
 */
object DatePickerLauncher {
    /** Told the picked day, or the no-date choice. */
    interface DateListener {
        fun onDateSelected(epochMillis: Long)
        fun onConfirm()
    }

    @JvmStatic
    fun show(activity: Activity, startMillis: Long, title: String?, listener: Any?): DatePickerDialog {
        val start = Calendar.getInstance()
        if (startMillis != 0L) start.timeInMillis = startMillis
        val dialog = DatePickerDialog(
            activity,
            { _, year, month, day ->
                val picked = Calendar.getInstance()
                picked.timeInMillis = start.timeInMillis
                picked.set(year, month, day)
                when (listener) {
                    is IndexListener -> listener.onIndexSelected(picked.timeInMillis)
                    is DateListener -> listener.onDateSelected(picked.timeInMillis)
                }
            },
            start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)
        )
        if (title != null) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, title) { _, _ ->
                (listener as? DateListener)?.onConfirm()
            }
        }
        dialog.show()
        return dialog
    }
}
