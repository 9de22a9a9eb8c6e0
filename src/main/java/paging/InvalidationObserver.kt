/*
 * Implements a table observer with two modes fixed by the constructor. Kind 0 runs a given action
 * on every invalidation of its tables. Kind 1 holds its delegate only weakly and forwards
 * invalidations while the delegate is alive. Once the delegate has been collected, it removes
 * itself from the tracker, so the tracker's reference to this wrapper does not keep the delegate
 * alive.
 */
package paging

import app.paging.ReceiverAction
import database.TableObserver
import database.TableTracker
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class InvalidationObserver : TableObserver {

    @JvmField
    val kind:Int
    @JvmField
    val owner:Any
    @JvmField
    val state:Any

    /**
     * Watches the same tables as the delegate it wraps.
     */
    constructor(tracker: TableTracker, delegate: TableObserver):super(delegate.tables){
        kind = 1
        owner = tracker
        state = WeakReference(delegate)
    }

    constructor(
        tables: Array<String>,
        onInvalidated: ReceiverAction
    ) : super(tables) {
        kind = 0
        owner = onInvalidated
        state = AtomicBoolean(false)
    }

    override fun onTablesInvalidated(tables: Set<String>) {
        when(kind) {
            0 -> {
                (owner as ReceiverAction).invoke()
            }
            else -> {
                val observer = (state as WeakReference<*>).get() as TableObserver?
                if (observer == null) {
                    // The delegate was collected, so unregister this wrapper from the tracker
                    val tracker = owner as TableTracker
                    tracker.removeObserver(this)
                } else {
                    observer.onTablesInvalidated(tables)
                }
            }
        }
    }
}
