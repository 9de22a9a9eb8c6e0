/*
 * Creates a new SemaphoreSegment from the given id and previous segment, passing 0 as its third
 * argument.
 */
package app.lambdas

import kotlinx.coroutines.sync.SemaphoreSegment

object SegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(p1, p2, 0)
    }
}
