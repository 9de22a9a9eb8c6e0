package disk

import app.auth.ConnectivityMonitor
import java.io.File

/**
 * One key of a [DiskCache]: a clean file per value (what readers see) and a dirty file per value
 * (what the current editor writes). [readable] once an edit of it has been committed.
 */
class DiskCacheEntry(cache: DiskCache, val key: String) {
    @JvmField
    var readable = false

    @JvmField
    var currentEditor: ConnectivityMonitor? = null

    @JvmField
    val cleanFiles = Array(cache.valueCount) { File(cache.directory, "$key.$it") }

    @JvmField
    val dirtyFiles = Array(cache.valueCount) { File(cache.directory, "$key.$it.tmp") }
}
