package app.runtime

import app.clock.UptimeClock
import app.clock.WallClock
import app.scheduling.EventScheduler
import app.upload.EventUploader
import app.upload.InitWorker

/** The event runtime's parts: both clocks, the scheduler, the uploader and the start-up worker. */
class EventRuntime(
    @JvmField val wallClock: WallClock,
    @JvmField val uptimeClock: UptimeClock,
    @JvmField val scheduler: EventScheduler,
    @JvmField val uploader: EventUploader,
    @JvmField val initWorker: InitWorker
)
