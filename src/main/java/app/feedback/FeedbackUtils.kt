package app.feedback

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.peldelin.todolist.plan.wish.R

/** Opens the mail app on a new feedback message. */
object FeedbackUtils {
    /**
     * Addresses the mail to [to]; the subject names the app and the body starts with [text]
     * followed by the app version and the device, so a reply can tell where a fault came from.
     * Does nothing without an activity or when no mail app is installed.
     */
    @JvmStatic
    fun sendFeedbackEmail(activity: Activity?, to: Array<String>, text: String) {
        activity ?: return
        val version = try {
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        val body = text + "\n\n" + activity.getString(R.string.app_name) + " " + version +
            "\nAndroid " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, to)
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, body)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
