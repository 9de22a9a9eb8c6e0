package ziparchive

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.headers.HeaderReader
import net.lingala.zip4j.headers.HeaderWriter
import net.lingala.zip4j.model.Zip4jConfig
import net.lingala.zip4j.model.ZipModel
import net.lingala.zip4j.model.enums.RandomAccessFileMode
import net.lingala.zip4j.tasks.AsyncZipTask
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.Executors

/**
 * A zip4j archive whose parts the backup code drives itself: the model read from the file's
 * headers, the password, the header writer and the task parameters that zip4j's add and extract
 * tasks take.
 */
class ZipArchive(private val archiveFile: File, @JvmField val password: CharArray?) : ZipFile(archiveFile, password) {
    /** The archive's headers, read by [readModel]; null until then. */
    @JvmField
    var model: ZipModel? = null

    /** Writes the headers of the entries that the add task puts in. */
    @JvmField
    val serializer = HeaderWriter()

    /** Whether tasks run on their own thread (zip4j's runInThread flag). */
    var runInThread: Boolean
        @JvmName("runsInThread") get() = isRunInThread
        @JvmName("runInThread") set(value) {
            isRunInThread = value
        }

    val useUtf8ForPasswords: Boolean
        get() = isUseUtf8CharsetForPasswords

    /** Reads the headers of an existing archive, or starts an empty model for a new one. */
    fun readModel() {
        if (!archiveFile.exists()) {
            model = ZipModel().also { it.zipFile = archiveFile }
            return
        }
        RandomAccessFile(archiveFile, RandomAccessFileMode.READ.value).use { raf ->
            model = HeaderReader().readAllHeaders(raf, Zip4jConfig(charset, bufferSize, useUtf8ForPasswords))
                .also { it.zipFile = archiveFile }
        }
    }

    /** Parameters of one task: its own worker thread when [runInThread], and this archive's progress. */
    fun createTaskParameters(): AsyncZipTask.AsyncTaskParameters =
        AsyncZipTask.AsyncTaskParameters(
            if (runInThread) Executors.newSingleThreadExecutor { r -> Thread(r).apply { isDaemon = true } } else null,
            runInThread,
            progressMonitor
        )
}
