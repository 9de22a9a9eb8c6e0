package priority

import app.sync.PendingTimerTaskCandidate

/** The last tie-break between pending timer tasks: the source (habit before wish), then the id. */
class PriorityKeyFactory(private val kind: Int) : Comparator<PendingTimerTaskCandidate> {
    override fun compare(a: PendingTimerTaskCandidate, b: PendingTimerTaskCandidate): Int {
        val bySource = a.taskEntity.taskType.sourceIndex.compareTo(b.taskEntity.taskType.sourceIndex)
        return if (bySource != 0) bySource else a.taskEntity.taskId.compareTo(b.taskEntity.taskId)
    }
}
