package os

import android.os.Handler
import android.os.Looper

/** Handlers whose messages skip the display's vsync barrier (API 28+). */
object HandlerFactory {
    @JvmStatic
    fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
