package G

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** androidx.core's NotificationManagerCompat under the short name the files use: [a] tells whether notifications are on. */
class S_2(context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    fun a(): Boolean = manager.areNotificationsEnabled()
}
