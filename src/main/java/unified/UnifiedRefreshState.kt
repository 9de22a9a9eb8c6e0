package unified

/**
 * Set to make the next list submission of the unified habit list a full refresh; the submission
 * that uses it clears it.
 */
object UnifiedRefreshState {
    @JvmField
    @Volatile
    var forceRefresh: Boolean = false
}
