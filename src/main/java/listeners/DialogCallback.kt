package listeners

import android.app.ActivityOptions

/**
 * Activity options for sending a PendingIntent from the background (a widget's receiver): from
 * API 34 the sender must opt in to starting the activity.
 */
object DialogCallback {

    /** API 36 and later: ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOW_ALWAYS (3). */
    @JvmStatic
    fun applyApi36Options(options: ActivityOptions): ActivityOptions =
        options.setPendingIntentBackgroundActivityStartMode(3)

    /** API 34 and 35: ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED. */
    @JvmStatic
    fun applyApi34Options(options: ActivityOptions): ActivityOptions =
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
}
