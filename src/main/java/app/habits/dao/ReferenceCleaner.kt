package app.habits.dao

import app.ref.TrackedReference
import java.lang.ref.ReferenceQueue

/** Drops cache entries whose values were collected: each enqueued reference goes to [cleanupReference]. */
interface ReferenceCleaner {
    val referenceQueue: ReferenceQueue<Any>

    fun cleanupReference(ref: TrackedReference)
}
