package permissions

/** The answer to a runtime-permission request (PermissionRequester). */
interface PermissionCallback {
    /** [list] holds the granted permissions; [all] is true when every requested one was granted. */
    fun onGranted(list: ArrayList<*>, all: Boolean)

    /** [list] holds the denied permissions; [never] is true when one was denied for good. */
    fun onDenied(list: ArrayList<*>, never: Boolean)
}
