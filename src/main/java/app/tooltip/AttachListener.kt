/*
 * Attach-state listener with two modes chosen by constructor: mode 0 forwards attach and detach to
 * optional callbacks held in first and second, and mode 1 registers an activity's window with
 * SidecarCompat once the view is attached, holding the activity only through a WeakReference so
 * the listener doesn't keep it alive.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.tooltip

import android.app.Activity
import android.view.View
import androidx.window.layout.SidecarCompat
import java.lang.ref.WeakReference

class AttachListener : View.OnAttachStateChangeListener {
    val type : Int
    var first : Any?
    var second : Any?

    constructor() {
        type = 0

        first = null
        second = null
    }

    constructor(sidecarCompat: SidecarCompat, activity: Activity) {
        this.type = 1

        this.first = sidecarCompat
        second = WeakReference(activity)
    }

    override fun onViewAttachedToWindow(view: View) {
        when (type) {
            0 -> {
                val l = first as TooltipCallbacks?
                l?.invoke(view, this)
            }

            else -> {
                // One-shot: the listener removes itself before registering, and registration is
                // skipped if the activity is gone or has no window token yet.
                view.removeOnAttachStateChangeListener(this)

                val act = (second as WeakReference<Activity?>).get()
                val t = act?.window?.attributes?.token
                if (act != null && t != null) {
                    val s = first as SidecarCompat
                    s.register(t, act)
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (type) {
            0 -> {
                val l = second as ((View?, View.OnAttachStateChangeListener) -> Any)?
                l?.invoke(view, this)
            }

            else -> {

            }
        }
    }
}
