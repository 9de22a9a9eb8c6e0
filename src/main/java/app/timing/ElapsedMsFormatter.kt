package app.timing

import java.util.Locale

/**
 * Formats a nanosecond span as milliseconds with two decimals (no unit), for the bind timing logs;
 * kind tells which log it serves.
 */
class ElapsedMsFormatter(@JvmField val kind: Int) : (Long) -> String {
    override fun invoke(nanos: Long): String = String.format(Locale.US, "%.2f", nanos / 1_000_000.0)
}
