/*
 * Builds Handlers whose messages are asynchronous, so sync barriers on the looper do not hold them
 * back. API 28 and later call Handler.createAsync reflectively. Older levels try the hidden
 * constructor with async set to true and fall back to a plain Handler if it is missing. The init
 * block eagerly wraps a main-looper handler in a DialogCallback, and runCatching discards any
 * failure there.
 */
package handlerutils

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Helper for creating asynchronous handlers across API levels.
 */
object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching { DialogCallback(
            createHandler(
            Looper.getMainLooper()
        ), false)
        }.getOrNull()
    }

    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsync = Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
            createAsync.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
                constructor.newInstance(looper, null, true)
            } catch (_: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
