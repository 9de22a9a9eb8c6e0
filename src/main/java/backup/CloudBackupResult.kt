/*
 * Outcome of a cloud backup: success flag, optional message and create time.
 */
package backup

data class CloudBackupResult(
    val success: Boolean,
    val message: String? = null,
    val createTime: Long? = null,
)
