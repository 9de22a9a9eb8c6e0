package schedule

/** An action that is posted to run later instead of at once. */
interface DelayedAction {
    fun postDelayedAction()
}
