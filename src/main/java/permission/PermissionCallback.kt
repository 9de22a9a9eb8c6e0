package permission

/** Told whether a permission request ended granted. */
fun interface PermissionCallback {
    fun onResult(granted: Boolean)
}
