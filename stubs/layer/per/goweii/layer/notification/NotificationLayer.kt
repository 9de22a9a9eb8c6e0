// Stand-in for the Layer library (goweii, per.goweii.layer): no registry serves it. Only the members
// that the app calls, written from those callers.
package per.goweii.layer.notification

import android.content.Context
import android.view.Gravity
import per.goweii.layer.dialog.DialogLayer

/** A notification bar: content at the top of the window, no dim, not closed by touching outside. */
class NotificationLayer(context: Context) : DialogLayer(context) {
    init {
        c0(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        a0(false)
    }

    /** Whether the notification is being dragged (set by the app's swipe callback). */
    @JvmField
    var u = false

    /** Starts (true) or stops (false) the auto-dismiss; this stand-in has no auto-dismiss timer. */
    fun Y(start: Boolean) {
    }
}
