package app.compat

import android.app.NotificationManager
import android.content.Context

/** The system notification manager of a context. */
class NotificationManagerWrapper(context: Context) {
    @JvmField
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
