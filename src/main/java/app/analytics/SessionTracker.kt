package app.analytics

/** The analytics session part: checks the thread and start-up state before session work. */
class SessionTracker(service: AnalyticsService) : AnalyticsComponent(service) {
    fun assertOnWorkerThread() {
        (service as AnalyticsService).worker.checkOnWorkerThread()
    }

    fun assertInitialized() {
        AnalyticsService.requireInitialized((service as AnalyticsService).prefs)
    }
}
