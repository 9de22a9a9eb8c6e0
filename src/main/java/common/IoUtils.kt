package common

import android.util.Log
import java.io.Closeable
import java.io.IOException

object IoUtils {
    /** Closes [closeable] if not null; a failure is logged with [message], not thrown. */
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        if (closeable == null) return
        try {
            closeable.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
