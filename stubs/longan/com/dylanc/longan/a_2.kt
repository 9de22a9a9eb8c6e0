// Stand-in for the Longan library (DylanCaiCoding, com.dylanc.longan): no registry serves it. Only the
// members that the app calls, under the names it calls them by; written from those callers.
package com.dylanc.longan

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/** The stack of started activities, the newest last; [ActivityTrackerProvider] registers it. */
object a_2 : Application.ActivityLifecycleCallbacks {
    @JvmField val a = LinkedList<Activity>()

    /** The top activity. */
    @JvmStatic
    fun a(): Activity = a.lastOrNull() ?: throw IllegalStateException("no activity has been created")

    @JvmStatic
    fun register(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        a.remove(activity)
        a.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (a.lastOrNull() !== activity) {
            a.remove(activity)
            a.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        a.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
