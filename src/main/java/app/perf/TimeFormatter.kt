package app.perf

import java.util.Locale

/** Durations for the timing logs. */
object TimeFormatter {
    /** A nanosecond span as milliseconds with two decimals, e.g. 1_234_567 gives "1.23ms". */
    @JvmStatic
    fun formatMs(nanos: Long): String = String.format(Locale.US, "%.2fms", nanos / 1_000_000.0)
}
