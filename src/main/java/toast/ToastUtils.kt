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
}
