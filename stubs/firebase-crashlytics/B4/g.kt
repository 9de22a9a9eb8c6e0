package B4

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

/**
 * Stand-in for Firebase Crashlytics' common helpers (short name B4.g): k reads a stream to the end
 * as UTF-8 text; b closes a stream, logging (not throwing) a failure with the given message.
 */
object g {
    @JvmStatic
    fun k(stream: InputStream): String = stream.readBytes().toString(Charsets.UTF_8)

    @JvmStatic
    fun b(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
