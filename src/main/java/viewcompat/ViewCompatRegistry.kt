package viewcompat

import android.view.View
import java.util.WeakHashMap

/** Compat state kept per view, for views that outlive no longer than their window. */
object ViewCompatRegistry {
    @JvmField
    val viewState = WeakHashMap<View, Any?>()
}
