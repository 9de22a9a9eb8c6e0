package app.filters

/**
 * Matches entries of TimeTaskAlarmReceiver.pendingTasks (key -> time in millis it was recorded)
 * that are more than a minute older than now, so AppUtils can prune them.
 */
class ExpiredEntryFilter(private val now: Long) : (MutableMap.MutableEntry<Any, Any>) -> Boolean {
    override fun invoke(entry: MutableMap.MutableEntry<Any, Any>): Boolean {
        val time = entry.value as? Long ?: return true
        return now - time > 60_000L
    }
}
