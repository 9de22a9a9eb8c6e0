package app.transport

import android.content.Context
import app.settings.TimeSource

/** The application context with the wall and monotonic clocks that event backends are built with. */
class ContextFactory(
    @JvmField val context: Context,
    @JvmField val wallClock: TimeSource,
    @JvmField val monotonicClock: TimeSource
)
