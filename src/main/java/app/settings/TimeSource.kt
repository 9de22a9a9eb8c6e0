package app.settings

/** Current time in milliseconds. */
interface TimeSource {
    fun getCurrentTimeMillis(): Long
}
