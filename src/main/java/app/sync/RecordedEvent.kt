package app.sync

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity

/** What happened to the check-in of a finished timed habit, as the complete dialog reads it. */
open class RecordedEvent {
    /** Whether the timer ran past midnight before the check-in. */
    open val didCrossDayTimer: Boolean get() = false
}

/** The check-in states that carry no data. */
class RecordedStatus private constructor(private val name: String) : RecordedEvent() {
    override fun toString() = name

    companion object {
        @JvmField val INITIAL = RecordedStatus("INITIAL")
        @JvmField val IDLE = RecordedStatus("IDLE")
        @JvmField val SUBMITTING = RecordedStatus("SUBMITTING")
        @JvmField val FAILED = RecordedStatus("FAILED")
        @JvmField val REJECTED = RecordedStatus("REJECTED")
        @JvmField val EXPIRED = RecordedStatus("EXPIRED")
    }
}

/** The check-in was refused because the habit already has [count] records in this period. */
class RecordedCount(val count: Int) : RecordedEvent()

/** The coins a check-in earned: [coinsText] of the coin type of [entity]. */
class CoinResult(val coinsText: String, val entity: HabitsRecordEntity)

/** The check-in was recorded; [coinBefore] is the coin total before it, when known. */
class RecordedSuccess(
    val habit: HabitsEntity,
    val recordTime: Long,
    val recordInfo: Int,
    val coinResult: CoinResult,
    val coinBefore: String?,
    val extra: Boolean,
) : RecordedEvent() {
    override val didCrossDayTimer: Boolean get() = extra
}
