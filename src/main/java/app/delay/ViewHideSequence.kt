/*
 * Hides the image view if there is one, then suspends 100 ms, invokes the callback, suspends
 * another 100 ms and calls A() on the handler's delegate, in that fixed order.
 */
package app.delay

import android.view.View
import android.widget.ImageView
import app.handler.DispatchHandler
import app.mixed.AppCallbacks
import app.util.CallbackAction
import com.google.android.gms.internal.measurement.c1_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ViewHideSequence(
    private val appCallbacks: AppCallbacks,
    private val callback: CallbackAction,
    private val handler: DispatchHandler
) {

    suspend fun run() {
        (appCallbacks.imageView as ImageView?)?.visibility = View.GONE
        // Only the delay runs on Dispatchers.IO. withContext returns to the caller's context, so
        // the callback and the later steps run on the caller's dispatcher.
        withContext(Dispatchers.IO) { delay(100) }
        callback.invoke()
        withContext(Dispatchers.IO) { delay(100) }
        (handler.delegate as c1_2).A()
    }

}
