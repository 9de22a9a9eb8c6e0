/*
 * Handles a DialogLayer click by mode. Mode 0 reads a TextView's current text from the layer's
 * view, passes it to d on the owner's nullValue object, triggers the controller kept in that
 * TextView's tag, and calls layer.d(true). Any other mode only calls cancel() on the same object
 * and leaves the layer untouched.
 */
package app.dialog

import T.P0_2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.handler.DispatchHandler
import app.coroutine.s_2
import app.coroutine.a
import com.google.android.gms.internal.measurement.c1_2
import p8.a_2
import p8.b_2
import per.goweii.layer.dialog.DialogLayer

class DialogClickHandler(
    private val owner: DispatchHandler,
    private val mode: Int
) : b_2<DialogLayer, View, s_2> {
    override fun invoke(layer: DialogLayer, view: View): s_2 {
        when (mode) {
            0 -> {
                val et = (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131362919)
                val text = et.text.toString()
                owner.nullValue.let { (it as c1_2) }.d(text)
                // The controller is created once per view and cached in a view tag
                val tagDelegate = com.dylanc.longan.f_2.b
                val tagKey = tagDelegate.c
                // The controller is built from the TextView by tagDelegate.m only when the tag
                // under key c is empty, so later clicks reuse the object stored on the first one.
                if (et.getTag(tagKey) == null) {
                    @Suppress("UNCHECKED_CAST")
                    et.setTag(tagKey, (tagDelegate.m as a_2<View, Any?>).invoke(et))
                }
                // If the stored tag value is null, no controller call is made, but layer.d(true)
                // still runs.
                val controller = et.getTag(tagKey) as P0_2?
                if (controller != null) {
                    controller.a.D()
                }
                layer.d(true)
            }
            else -> {
                owner.nullValue.let { (it as c1_2) }.cancel()
            }
        }
        return s_2.a
    }
}
