package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/** The timer service's screen on/off receiver; it records the last screen event it saw. */
class PlaceholderBuilder : BroadcastReceiver() {
    var screenOnAction: String? = null
    var screenOffAction: String? = null
    var screenOn: Boolean = true

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            screenOnAction -> screenOn = true
            screenOffAction -> screenOn = false
        }
        Log.i("TaskNotificationService", "screen event ${intent.action}")
    }
}
