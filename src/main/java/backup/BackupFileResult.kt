package backup

import java.io.File

/** Outcome of building a local backup: the zip written, or null when it could not be built. */
data class BackupFileResult(val file: File?)
