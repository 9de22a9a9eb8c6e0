package listdata

import unified.UnifiedRefreshState

/**
 * The older habit lists' name for the shared "next submission is a full refresh" flag of the
 * habit lists; the submission that uses it clears it.
 */
object RefreshState {
    var forceRefresh: Boolean
        get() = UnifiedRefreshState.forceRefresh
        set(value) {
            UnifiedRefreshState.forceRefresh = value
        }
}
