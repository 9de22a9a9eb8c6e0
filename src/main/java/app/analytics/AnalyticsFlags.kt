package app.analytics

/**
 * Stand-in for the analytics service's remote flags: each flag has a name and the default value
 * that this stand-in always answers (no remote configuration is fetched).
 */
object AnalyticsFlags {
    class Flag<T>(@JvmField val name: String, @JvmField val defaultValue: T)

    /** Clear the stored events when a session times out. */
    @JvmField
    val RESET_ON_TIMEOUT = Flag("reset_on_session_timeout", false)

    /** Mark a session started in the background with _aib. */
    @JvmField
    val BACKGROUND_SESSION = Flag("background_session_marker", false)

    /** Record the first referrer with each new session. */
    @JvmField
    val FIRST_REFERRER = Flag("session_first_referrer", false)

    /** How long a stored deep link stays valid, in milliseconds. */
    @JvmField
    val DEEP_LINK_TIMEOUT = Flag("deep_link_timeout_millis", 60000L)
}
