package app.analytics

/**
 * The analytics session part: checks the thread and start-up state before session work, and keeps
 * the app's foreground start and pause times.
 */
class SessionTracker(service: Any) : AnalyticsComponent(service) {
    @JvmField var resumedAt = 0L
    @JvmField var pausedAt = 0L
    @JvmField var engagedMillis = 0L

    /** The host whose scheduler runs this tracker's tasks (the screen tracker names it the same way). */
    val owner: Any get() = service

    fun assertOnWorkerThread() {
        (service as AnalyticsService).worker.checkOnWorkerThread()
    }

    fun assertInitialized() {
        AnalyticsService.requireInitialized((service as AnalyticsService).prefs)
    }
}
