package notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's access to the system notification manager: whether it may post, and posting. */
class NotificationChecker(context: Context) {
    private val appContext: Context = context.applicationContext ?: context

    val notificationManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(appContext).areNotificationsEnabled()

    fun notify(id: Int, notification: Notification) {
        notificationManager.notify(id, notification)
    }
}
