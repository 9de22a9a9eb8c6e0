// Stand-in for the Layer library (goweii, per.goweii.layer): no registry serves it. Only the members
// that the app calls, written from those callers.
package per.goweii.layer.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup

/** A layer shown over an activity's window, in its decor view. */
abstract class DecorLayer(context: Context) : Layer() {

    val activity: Activity = findActivity(context)

    override fun hostView(): ViewGroup = activity.window.decorView as ViewGroup

    companion object {
        @JvmStatic
        fun findActivity(context: Context): Activity {
            var c: Context? = context
            while (c != null) {
                if (c is Activity) return c
                c = (c as? ContextWrapper)?.baseContext
            }
            throw IllegalArgumentException("a layer needs an Activity context")
        }
    }
}
