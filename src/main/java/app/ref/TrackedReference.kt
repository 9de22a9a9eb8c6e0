package app.ref

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/** A weak reference to a cached value, enqueued on [queue] once the value is collected. */
open class TrackedReference(referent: Any, queue: ReferenceQueue<in Any>) : WeakReference<Any>(referent, queue)
