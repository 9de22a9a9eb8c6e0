package tracking

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity in front (resumed), held weakly; null while none is. */
object ActivityHolder {
    @JvmStatic
    @Volatile
    var current: WeakReference<Activity>? = null
}
