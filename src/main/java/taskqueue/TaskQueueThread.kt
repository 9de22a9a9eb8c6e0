package taskqueue

/**
 * A one-off background thread running one action (HabitsWidgetCache assembles the habit list on
 * it). kind names the queue the work belongs to.
 */
class TaskQueueThread(val kind: Int, private val action: () -> Any?) : Thread("TaskQueue-$kind") {
    override fun run() {
        action()
    }
}
