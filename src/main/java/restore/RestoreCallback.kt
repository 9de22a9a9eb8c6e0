package restore

/** Outcome of restoring earlier purchases. */
interface RestoreCallback {
    fun onRestoreSucceeded()

    fun onVipRestoreNotFound()

    fun onRestoreFailed(msg: String)
}
