package activitytracking

import androidx.lifecycle.Observer
import app.wish.edit.WishEventObserver

/**
 * Flags that keep HabitsApplication's activity tracker and day-change observer registered once
 * per process. dateObserver takes the day tokens posted on DateChangeWatcher.dateChanged.
 */
object ActivityTrackerState {
    @JvmStatic
    @Volatile
    var lifecycleRegistered = false

    @JvmStatic
    @Volatile
    var dateObserverRegistered = false

    @JvmStatic
    val dateObserver: Observer<Any?> = WishEventObserver(1)
}
