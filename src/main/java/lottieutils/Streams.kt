package lottieutils

import com.airbnb.lottie.utils.Utils
import java.io.Closeable

/** Stream helpers of Lottie's utils. */
object Streams {
    @JvmStatic
    fun closeQuietly(closeable: Closeable) {
        Utils.closeQuietly(closeable)
    }
}
