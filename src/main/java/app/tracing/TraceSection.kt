package app.tracing

import androidx.core.os.TraceCompat

/** Named sections of the system trace; each begin is closed by an end on the same thread. */
object TraceSection {
    @JvmStatic
    fun begin(name: String) = TraceCompat.beginSection(name)

    @JvmStatic
    fun end() = TraceCompat.endSection()
}
