package toast

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData

/** Toasts shown straight away, and messages handed to a screen's event to show. */
object ToastUtils {
    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast = Toast.makeText(context, text, duration)

    /** Posts the string [resId] to [event], whose observing screen shows it; safe off the main thread. */
    @JvmStatic
    fun postMessage(context: Context, resId: Int, event: MutableLiveData<String>) = event.postValue(context.getString(resId))

    /** The handler that shows the toasts (set up by the application). */
    @JvmStatic
    val handler: ToastHandler?
        get() = ToastManager.handler

    /** Shows [text] on the main thread, for the long duration when [long] is set. */
    @JvmStatic
    fun show(text: CharSequence?, long: Boolean) {
        val params = toastcore.ToastParams()
        params.text = text
        params.duration = if (long) 3500 else 2000
        val h = handler
        if (h != null) {
            h.show(params)
        } else {
            val app = ToastManager.application ?: return
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                Toast.makeText(app, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JvmStatic
    fun showSuccess(text: CharSequence?, long: Boolean) = show(text, long)

    @JvmStatic
    fun showWarning(text: CharSequence?, long: Boolean) = show(text, long)

    @JvmStatic
    fun showError(text: CharSequence?, long: Boolean) = show(text, long)
}
