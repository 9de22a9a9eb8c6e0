/*
 * Builds exactly what SegmentFactory builds: a SemaphoreSegment from the id and previous segment,
 * with 0 as its third argument.
 */
package app.lambdas

import kotlinx.coroutines.sync.SemaphoreSegment

object SegmentFactoryAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(p1, p2, 0)
    }
}
