package app.compat

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Watches an activity being recreated by hand: [currentToken] is the token of the instance being
 * replaced; once that instance starts its destroy, [destroyed] is set.
 */
class ActivityRecreateCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField var currentActivity: Activity? = activity
    @JvmField var currentToken: Any? = null
    @JvmField var started = false
    @JvmField var destroyed = false
    private val hash = activity.hashCode()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (currentActivity === activity) started = true
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity && activity.hashCode() == hash) {
            currentActivity = null
            destroyed = true
        }
    }
}
