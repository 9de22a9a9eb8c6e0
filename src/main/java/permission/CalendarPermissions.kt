package permission

import android.Manifest

/** The permissions the calendar sync needs. */
object CalendarPermissions {
    @JvmField
    val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
}
