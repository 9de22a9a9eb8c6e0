package app.drive2

import java.util.concurrent.Callable

/** Drive file requests, chosen by kind. Kind 0 deletes the file with fileId. */
class DriveFileCallable(
    private val client: DriveClient,
    private val kind: Int,
    private val fileId: String
) : Callable<Void?> {
    override fun call(): Void? {
        when (kind) {
            0 -> client.drive.files().delete(fileId).execute()
        }
        return null
    }
}
