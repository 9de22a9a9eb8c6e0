package insets

import android.view.View
import java.util.WeakHashMap

/** Per-view state kept outside the views: [viewMap] holds a view's running property animator. */
object ViewSupport {
    @JvmField
    val viewMap = WeakHashMap<View, Any?>()
}
