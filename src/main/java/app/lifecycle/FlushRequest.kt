package app.lifecycle

import java.io.Flushable

/** A pending write that is flushed when the posted task runs. */
class FlushRequest(@JvmField val flusher: Flushable)
