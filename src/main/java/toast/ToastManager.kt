package toast

import android.app.Application

/** Toast set-up made by HabitsApplication.onCreate: the application, the handler and the style. */
object ToastManager {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    var handler: ToastHandler? = null

    /** Style used when a toast brings none of its own. */
    @JvmStatic
    var style: ToastStyle? = null
}
