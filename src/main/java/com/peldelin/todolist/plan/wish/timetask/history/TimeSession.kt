/*
 * Holds one timed session as closed segments plus at most one open run, and checks, measures and
 * closes it. Tracked time is the closed segments plus legacyElapsedMs. An open run from
 * runStartedAt counts only while endedAt is unset. closeRunSegment and finish turn the run into a
 * segment capped at targetMs.
 */
package com.peldelin.todolist.plan.wish.timetask.history

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TimeSession(
    val id: String,
    val source: Int,
    val taskId: Long,
    val startedAt: Long,
    val targetMs: Long,
    val day: String,
    val timezoneOffsetMinutes: Int,
    var displayMode: Int,
    var segments: List<TimeSegment> = emptyList(),
    var runStartedAt: Long? = null,
    var endedAt: Long? = null,
    var endReason: String? = null,
    val legacyElapsedMs: Long = 0L,
    val recordable: Boolean = true,
) {
    fun isValid(): Boolean {
        if (id.isEmpty() || source !in 0..1 || taskId <= 0 || startedAt <= 0) return false
        // targetMs must lie between 1 ms and 86,400,000 ms, which is 24 hours.
        if (targetMs !in 1L..86_400_000L || legacyElapsedMs < 0) return false
        if (recordable && legacyElapsedMs != 0L) return false
        if (trackedMs() > targetMs) return false
        if (displayMode !in 0..1 || timezoneOffsetMinutes !in -840..840) return false
        if (!day.matches(Regex("""\d{4}-\d{2}-\d{2}"""))) return false
        // Segments must be non-empty, in order and not overlap, starting no earlier than the session.
        var previousEnd = startedAt
        segments.forEach { segment ->
            if (segment.start < previousEnd || segment.end <= segment.start) return false
            previousEnd = segment.end
        }
        // An open run must start no earlier than the end of the last segment, and it cannot
        // coexist with an end time.
        runStartedAt?.let { if (it < previousEnd || endedAt != null) return false }
        endedAt?.let { if (it < previousEnd || endReason !in setOf("manual", "target")) return false }
        return endedAt != null || endReason == null
    }

    fun trackedMs(): Long = legacyElapsedMs + segments.sumOf { it.end - it.start }

    fun elapsedMs(now: Long): Long {
        // A clock earlier than runStartedAt adds 0, and the sum is capped at targetMs: 50,000
        // tracked plus 20,000 running, with a target of 60,000, gives 60,000.
        val active = runStartedAt?.takeIf { endedAt == null }?.let { maxOf(0, now - it) } ?: 0L
        return (trackedMs() + active).coerceIn(0, targetMs)
    }

    fun closeRunSegment(now: Long) {
        val start = runStartedAt ?: return
        if (endedAt != null) return
        // The new segment is capped to the time left: with 50,000 tracked and a target of 60,000,
        // a 30,000 ms run records only 10,000, then the session ends as "target".
        val remaining = maxOf(0, targetMs - trackedMs())
        val elapsed = (now - start).coerceIn(0, remaining)
        if (elapsed > 0) {
            segments = segments + TimeSegment(start, start + elapsed)
        }
        runStartedAt = null
        if (trackedMs() == targetMs) {
            endedAt = segments.lastOrNull()?.end ?: now
            endReason = "target"
        }
    }

    fun finish(reason: String, now: Long) {
        if (endedAt != null) return
        val finishAt = if (reason == "target") {
            // For a target finish with a run open, the end is the moment the run would reach
            // targetMs, not the current time.
            runStartedAt?.plus(targetMs - trackedMs()) ?: now
        } else {
            now
        }
        closeRunSegment(finishAt)
        if (endedAt == null) endedAt = maxOf(finishAt, segments.lastOrNull()?.end ?: startedAt)
        if (endReason == null) endReason = reason
    }
}
