package common

/** Process-wide UI state: whether the dark theme is on, and when a purchase last failed. */
object AppState {
    @JvmStatic
    @Volatile
    var isDarkMode: Boolean = false

    /** Time (ms) of the last failed purchase, 0 if none failed in this process. */
    @JvmStatic
    @Volatile
    var lastPurchaseFailure: Long = 0L

    @JvmStatic
    fun notifyPurchaseFailed() {
        lastPurchaseFailure = System.currentTimeMillis()
    }
}
