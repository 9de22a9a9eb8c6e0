package lottieutils

import com.airbnb.lottie.utils.Logger

/** Lottie's log, for the network fetch steps in AppCallbacks. */
object Diagnostics {
    @JvmStatic
    @JvmOverloads
    fun debug(message: String = "LottieFetch") {
        Logger.debug(message)
    }

    @JvmStatic
    fun warning(message: String) {
        Logger.warning(message)
    }
}
