/*
 * Builds each toast from a ToastParams and shows it, moving the work to the main thread when
 * called from another thread.
 */
package toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import toastcore.ToastParams

/** Shows toasts on the main thread, each with its own style or ToastManager.style. */
class ToastHandler {
    var application: Application? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(params: ToastParams) {
        if (Looper.myLooper() == Looper.getMainLooper()) showNow(params) else mainHandler.post { showNow(params) }
    }

    private fun showNow(params: ToastParams) {
        // Nothing is shown until application is set, nor when neither the params nor ToastManager
        // give a style.
        val context = application ?: return
        val style = params.style ?: ToastManager.style ?: return
        val view = style.createView(context)
        (view.findViewById<TextView?>(android.R.id.message) ?: view as? TextView)?.text = params.text
        val toast = Toast(context)
        @Suppress("DEPRECATION")
        toast.view = view
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset())
        // The long length is used only above 2000 ms, so ToastUtils' 3500 gives LENGTH_LONG and
        // its 2000 gives LENGTH_SHORT.
        toast.duration = if (params.duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        toast.show()
    }
}
