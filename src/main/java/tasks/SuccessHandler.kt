package tasks

/** Continues a task once the settings it waited for arrived; returns the follow-up task. */
interface SuccessHandler {
    fun onSettingsReceived(result: Any?): Any?
}
