package helpers

import android.content.Context
import app.permission.PermissionRequester
import permission.CalendarPermissions
import permissions.PermissionCallback

/** Runtime permission requests of the app. */
object Permissions {
    /** Asks for the calendar permissions; [callback] hears which were granted or denied. */
    @JvmStatic
    fun requestCalendarAccess(context: Context, callback: PermissionCallback) {
        val requester = PermissionRequester(context)
        requester.setScopes(arrayOf<String?>(*CalendarPermissions.permissions))
        requester.setCallback(callback)
    }
}
