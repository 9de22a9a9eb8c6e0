package app.widget

import java.util.ArrayList

/** The answer to a runtime permission request: what was granted, or what was refused. */
interface WeekBarListener {
    fun onPermissionsResult(permissions: ArrayList<String>, isGranted: Boolean)

    fun onPermissionsDenied(permissions: ArrayList<String>, isNeverAskAgain: Boolean)
}
