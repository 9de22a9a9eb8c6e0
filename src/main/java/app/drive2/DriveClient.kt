package app.drive2

import com.google.api.services.drive.Drive
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * A signed-in Drive service and the executor its blocking requests run on (one at a time, off the
 * main thread).
 */
open class DriveClient(val drive: Drive) {
    val executor: Executor = Executors.newSingleThreadExecutor()
}
