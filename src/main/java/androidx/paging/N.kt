package androidx.paging

/** LoadState under the short name the app's load-state code imports. */
typealias L_2 = LoadState

/** Load-state updates of the app's paging presenter. */
object N {
    /**
     * [states] with one of its three states set to not loading (not at the end): [keep] marks the
     * states that stay (1 refresh, 2 prepend, 4 append), so 3 sets append, 5 prepend, 6 refresh.
     */
    @JvmStatic
    fun a(states: LoadStates, keep: Int): LoadStates {
        val notLoading = LoadState.NotLoading(false)
        return LoadStates(
            if (keep and 1 != 0) states.refresh else notLoading,
            if (keep and 2 != 0) states.prepend else notLoading,
            if (keep and 4 != 0) states.append else notLoading
        )
    }
}
