/*
 * Callable that returns the current year from a fresh Calendar instance on every call.
 */
package time

import java.util.Calendar

class CurrentYear(calendar: Calendar, val kind: Int) : () -> Any {
  override fun invoke(): Any {
    return when (kind) {
      0 -> Calendar.getInstance().get(Calendar.YEAR)
      else -> Calendar.getInstance().get(Calendar.YEAR)
    }
  }
}
