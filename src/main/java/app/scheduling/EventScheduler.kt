package app.scheduling

import app.clock.WallClock

/** Schedules queued events: [clock] gives their due time and [store] receives them. */
class EventScheduler(@JvmField val clock: WallClock, @JvmField val store: Any?)
