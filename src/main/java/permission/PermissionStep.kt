package permission

/** One step of a [PermissionTaskManager] chain: runs [action] with the manager that owns it. */
class PermissionStep(val manager: PermissionTaskManager, val action: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = action(manager)
}
