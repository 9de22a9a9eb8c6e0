package disk

import app.auth.ConnectivityMonitor
import java.io.File
import java.io.IOException

/**
 * A cache of files in [directory], [valueCount] files per key. An editor (a [ConnectivityMonitor]
 * of the disk cache role) writes an entry's dirty files; completeEdit commits them as the entry's
 * clean files or throws them away.
 */
class DiskCache(@JvmField val directory: File, @JvmField val valueCount: Int) {

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun completeEdit(cache: DiskCache, editor: ConnectivityMonitor, success: Boolean) {
            synchronized(cache) {
                val entry = editor.target as DiskCacheEntry
                check(entry.currentEditor === editor)
                val written = editor.state as BooleanArray?
                // A first edit must have written every value.
                if (success && !entry.readable) {
                    for (i in 0 until cache.valueCount) {
                        if (written?.get(i) != true || !entry.dirtyFiles[i].exists()) {
                            editor.abort()
                            return
                        }
                    }
                }
                for (i in 0 until cache.valueCount) {
                    val dirty = entry.dirtyFiles[i]
                    if (success && dirty.exists()) {
                        val clean = entry.cleanFiles[i]
                        if (clean.exists() && !clean.delete() || !dirty.renameTo(clean)) {
                            throw IOException("Cannot commit $dirty")
                        }
                    } else if (dirty.exists() && !dirty.delete()) {
                        throw IOException("Cannot delete $dirty")
                    }
                }
                entry.readable = entry.readable || success
                entry.currentEditor = null
            }
        }
    }
}
