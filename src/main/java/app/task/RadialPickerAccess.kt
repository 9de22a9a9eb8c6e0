package app.task

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint

/*
 * The time picker's members that TaskRunnable's delayed touch step (kind 4) uses under short
 * names. They are private in the library's RadialPickerLayout, so they are reached by name:
 * G = mDoingMove, I = mDownDegrees, n = mLastValueSelected, p = mListener, b = getTimeFromDegrees,
 * e = roundToValidTime, d = reselectSelector. A is the dialog's public onValueSelected.
 */

private fun pickerField(name: String) =
    RadialPickerLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

private fun pickerMethod(name: String, vararg types: Class<*>) =
    RadialPickerLayout::class.java.getDeclaredMethod(name, *types).apply { isAccessible = true }

internal var RadialPickerLayout.G: Boolean
    get() = pickerField("mDoingMove").getBoolean(this)
    set(value) = pickerField("mDoingMove").setBoolean(this, value)

internal val RadialPickerLayout.I: Int
    get() = pickerField("mDownDegrees").getInt(this)

internal var RadialPickerLayout.n: Timepoint?
    get() = pickerField("mLastValueSelected").get(this) as Timepoint?
    set(value) = pickerField("mLastValueSelected").set(this, value)

internal val RadialPickerLayout.p: Any?
    get() = pickerField("mListener").get(this)

internal fun RadialPickerLayout.b(degrees: Int, isInnerCircle: Boolean, forceToVisibleValue: Boolean): Timepoint? =
    pickerMethod("getTimeFromDegrees", Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!)
        .invoke(this, degrees, isInnerCircle, forceToVisibleValue) as Timepoint?

internal fun RadialPickerLayout.e(time: Timepoint?, currentItemShowing: Int): Timepoint? =
    pickerMethod("roundToValidTime", Timepoint::class.java, Int::class.javaPrimitiveType!!)
        .invoke(this, time, currentItemShowing) as Timepoint?

internal fun RadialPickerLayout.d(time: Timepoint?, forceDrawDot: Boolean, index: Int) {
    pickerMethod("reselectSelector", Timepoint::class.java, Boolean::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
        .invoke(this, time, forceDrawDot, index)
}

internal fun TimePickerDialog.A(time: Timepoint?) = onValueSelected(time)
