package ads

import android.app.Activity
import android.util.Log

/**
 * Stand-in for the older habit lists' ad slot. Ads are not rebuilt: setup loads none and only
 * logs the page it was asked for.
 */
class AdHelper {
    fun setup(activity: Activity, groupId: Int, onLoaded: Function1<*, *>?) {
        Log.d("AdHelper", "no ad for group $groupId in ${activity.javaClass.simpleName}")
    }
}
