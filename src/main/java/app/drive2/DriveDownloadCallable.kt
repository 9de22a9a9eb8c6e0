package app.drive2

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

/** Downloads a Drive file's content into target (kind 0) and returns target. */
class DriveDownloadCallable(
    private val client: DriveClient,
    private val target: File,
    private val fileId: String,
    private val kind: Int
) : Callable<File> {
    override fun call(): File {
        FileOutputStream(target).use { out ->
            client.drive.files().get(fileId).executeMediaAndDownloadTo(out)
        }
        return target
    }
}
