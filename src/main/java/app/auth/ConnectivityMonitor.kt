/*
 * Six unrelated roles share the four fields flag, target, state and extra, and the constructor
 * that was called decides what each field holds. Every method casts the fields to the types its
 * own role's constructor stored, so calling a method that belongs to another role fails at the
 * cast. The network role registers a default network callback and keeps the connectivity sampled
 * at registration in flag. The table role reports observed and unobserved transitions per table,
 * the preference role caches one string, the invalidation role hands out queued callbacks once,
 * and the job role guards a single job slot with a coroutine mutex.
 */
package app.auth

import android.net.ConnectivityManager
import android.util.Log
import androidx.paging.i1_2
import androidx.paging.z1_2
import app.habits.dao.SerialRunner
import checks.Checks
import kotlinx.coroutines.Job as Task
import kotlinx.coroutines.Job as TaskImpl
import disk.DiskCache
import disk.DiskCacheEntry
import java.io.File
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import prefs.PreferenceStore
import supplier.MemoizedSupplier
import kotlinx.coroutines.sync.Mutex as MutexLock

/**
 * Holder whose fields serve one of several roles, chosen by the constructor:
 * default network monitoring, observed table counts, a cached preference value,
 * invalidation callbacks, a disk cache editor, or a single-runner job slot.
 */
class ConnectivityMonitor : NetworkMonitor {
    var flag: Boolean = false
    val target: Any?
    var state: Any? = null
    var extra: Any? = null


    /**
     * Table role: target holds per-table observer counts, state holds the observed flags last
     * reported and extra is a result array that is reused. All three are sized to the table count.
     */
    constructor(size: Int) {
        this.target = LongArray(size)
        this.state = BooleanArray(size)
        this.extra = IntArray(size)
    }

    constructor(supplier: MemoizedSupplier<*>, listener: ConnectivityListener) {
        // unregister passes this same callback instance back to the ConnectivityManager, so it
        // must be created once here.
        this.extra = MonitorNetworkCallback(this)
        this.state = supplier
        this.target = listener
    }

    constructor(store: PreferenceStore, key: String) {
        this.extra = store
        Checks.checkNotEmpty(key)
        this.target = key
    }

    /**
     * Invalidation role: extra holds the pending callbacks, guarded by the lock in state, and flag
     * records that invalidation has already run.
     */
    constructor(callbackInvoker: i1_2) {
        this.target = callbackInvoker
        this.state = ReentrantLock()
        this.extra = ArrayList<Any?>()
    }

    constructor(cache: DiskCache, entry: DiskCacheEntry) {
        this.extra = cache
        this.target = entry
        // A readable entry leaves state null, and getFile then skips marking. A new entry gets one
        // written-flag per cache value.
        this.state = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * Job role: extra starts null and holds the current job. flag says whether a new job may
     * replace one that is still active.
     */
    constructor(singleRunner: SerialRunner, cancelPrevious: Boolean) {
        this.target = singleRunner
        this.flag = cancelPrevious
        this.state = MutexLock()
    }


    override fun unregister() {
        ((this.state as MemoizedSupplier<*>).get() as ConnectivityManager).unregisterNetworkCallback(this.extra as MonitorNetworkCallback)
    }

    override fun register(): Boolean {
        val supplier = this.state as MemoizedSupplier<*>
        // Connectivity is sampled before registering, so flag holds a value even when registration
        // fails.
        this.flag = (supplier.get() as ConnectivityManager).activeNetwork != null
        try {
            (supplier.get() as ConnectivityManager).registerDefaultNetworkCallback(this.extra as MonitorNetworkCallback)
            return true
        } catch (e: RuntimeException) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e)
            }
            return false
        }
    }

    @Throws(IOException::class)
    fun abort() {
        DiskCache.completeEdit(this.extra as DiskCache, this, false)
    }

    /**
     * Only the entry's current editor may call this, under the cache lock, or it throws
     * IllegalStateException. For an unreadable entry it marks value 0 as written, and it creates
     * the cache directory before returning the dirty file.
     */
    fun getFile(): File {
        val cache = this.extra as DiskCache
        return synchronized(cache) {
            val entry = this.target as DiskCacheEntry
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (this.state as BooleanArray)[0] = true
            }
            val dirty = entry.dirtyFiles[0]
            cache.directory.mkdirs()


            dirty
        }
    }

    // Returns per table 1 (start observing), 2 (stop observing) or 0 (unchanged), or null if nothing changed.
    fun getTablesToSync(): IntArray? {
        synchronized(this) {
            // flag is set only by onAdded or onRemoved when a count crosses zero. Without it,
            // nothing is recomputed and null is returned.
            if (!this.flag) return null


            val counts = this.target as LongArray
            for (tableId in counts.indices) {
                val observed = counts[tableId] > 0L
                val observedStates = this.state as BooleanArray
                // Example: count 3 with stored false gives 1, count 0 with stored true gives 2,
                // and count 2 with stored true gives 0.
                if (observed != observedStates[tableId]) {
                    (this.extra as IntArray)[tableId] = if (observed) 1 else 2
                } else {
                    (this.extra as IntArray)[tableId] = 0
                }
                observedStates[tableId] = observed
            }
            this.flag = false


            // A copy is returned because extra is overwritten on the next call.
            return (this.extra as IntArray).clone()
        }
    }

    fun invalidate() {
        // flag is checked once without the lock as a fast path and again under the lock, so only
        // one caller claims and clears the callbacks.
        if (this.flag) return
        val lock = this.state as ReentrantLock
        val callbacks: List<Any?>
        lock.lock()
        try {
            if (this.flag) return
            this.flag = true
            val pending = this.extra as ArrayList<*>
            callbacks = pending.toList()
            pending.clear()
        } finally {
            lock.unlock()
        }
        // Callbacks are invoked after the lock is released, from the snapshot taken under it.
        for (callback in callbacks) {
            (this.target as i1_2).invoke(callback)
        }
    }

    fun onAdded(vararg tableIds: Int): Boolean {
        var invalidated = false
        synchronized(this) {
            for (tableId in tableIds) {
                // Post-increment means only a count moving from 0 to 1 marks a change. Going from
                // 1 to 2 returns false.
                if ((this.target as LongArray)[tableId]++ == 0L) {
                    invalidated = true
                    this.flag = true
                }
            }
        }


        return invalidated
    }

    fun onRemoved(vararg tableIds: Int): Boolean {
        var invalidated = false
        synchronized(this) {
            for (tableId in tableIds) {
                // Post-decrement means only a count moving from 1 to 0 marks a change. Going from
                // 2 to 1 returns false.
                if ((this.target as LongArray)[tableId]-- == 1L) {
                    invalidated = true
                    this.flag = true
                }
            }
        }


        return invalidated
    }

    // Clears the job slot if it still holds the finished job.
    suspend fun onFinish(job: Task) {
        val mutex = this.state as MutexLock
        mutex.lock()
        try {
            if (job === this.extra) {
                this.extra = null
            }
        } finally {
            mutex.unlock(null)
        }
    }

    // Takes the job slot unless an active job holds it and cancelling is off; a previous job is cancelled and joined.
    suspend fun tryEnqueue(job: Task): Boolean {
        val mutex = this.state as MutexLock
        mutex.lock()
        try {
            val previous = this.extra as Task?
            if (previous != null && previous.isActive && !this.flag) {
                return false
            }
            previous?.cancel(z1_2(this.target as SerialRunner))
            // The old job is joined while the mutex is held, so the new job takes the slot only
            // after the old one ends.
            if (previous != null) {
                (previous as TaskImpl).join()
            }
            this.extra = job
            return true
        } finally {
            mutex.unlock(null)
        }
    }

    fun getString(): String? {
        // Preferences are read once. Later calls return the cached state, including a cached null.
        if (!this.flag) {
            this.flag = true
            this.state = (this.extra as PreferenceStore).getPreferences().getString(this.target as String, null)
        }
        return this.state as String?
    }

    fun setString(value: String?) {
        val editor = (this.extra as PreferenceStore).getPreferences().edit()
        editor.putString(this.target as String, value)
        editor.apply()
        // The cache is updated together with the write, so getString returns the new value without
        // reading it again.
        this.state = value
    }
}
