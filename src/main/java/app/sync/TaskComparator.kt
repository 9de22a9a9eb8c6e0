package app.sync

import com.peldelin.todolist.plan.wish.notification.TaskStatus

/**
 * Orders pending timer tasks by one key, handing ties to [next]. Kind 0: a completed timer
 * (waiting to be checked in) before a running one; kind 1: the later start first.
 */
class TaskComparator(
    private val kind: Int,
    private val next: Comparator<PendingTimerTaskCandidate>,
) : Comparator<PendingTimerTaskCandidate> {
    override fun compare(a: PendingTimerTaskCandidate, b: PendingTimerTaskCandidate): Int {
        val result = when (kind) {
            0 -> rank(a.taskStatus).compareTo(rank(b.taskStatus))
            else -> b.taskStartTime.compareTo(a.taskStartTime)
        }
        return if (result != 0) result else next.compare(a, b)
    }

    private fun rank(status: TaskStatus): Int = if (status == TaskStatus.COMPLETE) 0 else 1
}
