package app.analytics

/**
 * The analytics session part: checks the thread and start-up state before session work, and keeps
 * the app's foreground start and pause times.
 */
class SessionTracker(service: Any) : AnalyticsComponent(service) {
    @JvmField var resumedAt = 0L
    @JvmField var pausedAt = 0L
    @JvmField var engagedMillis = 0L

    fun assertOnWorkerThread() {
        (service as AnalyticsService).worker.checkOnWorkerThread()
    }

    fun assertInitialized() {
        AnalyticsService.requireInitialized((service as AnalyticsService).prefs)
    }
}
