/*
 * Lifecycle callbacks whose behaviour is fixed by the mode given at construction. In non-zero
 * mode, ActivityHolder.current holds a weak reference to the last resumed activity. It is set on
 * resume and cleared on pause or destroy, but only while it still refers to that same activity.
 * Mode 0 reacts only to create and resume and never touches ActivityHolder.
 */
package activitytracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation
import java.lang.ref.WeakReference
import tracking.ActivityHolder

/**
 * Activity lifecycle callbacks with two modes: mode 0 passes created and resumed
 * activities and their application to d1_2.K, any other mode tracks the resumed activity.
 */
class ActivityReferenceTracker(private val mode: Int) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (mode == 0) {
            d1_2.K(activity)
            d1_2.K(activity.application)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (mode == 0) {
            d1_2.K(activity)
            d1_2.K(activity.application)
        } else {
            // The weak reference lets the activity be collected even while it is stored. Only
            // FragmentActivity instances also reach ForegroundPreparation.onHostResumed.
            ActivityHolder.current = WeakReference(activity)
            (activity as? FragmentActivity)?.let { ForegroundPreparation.onHostResumed(it) }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check stops a late pause of an older activity from clearing a newer one
        // that has already resumed.
        if (mode != 0) {
            // Clear the stored reference when its activity is paused
            if (ActivityHolder.current?.get() === activity) {
                ActivityHolder.current = null
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (mode != 0) {
            if (ActivityHolder.current?.get() === activity) {
                ActivityHolder.current = null
            }
        }
    }
}
