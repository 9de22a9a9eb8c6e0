package ziptask

import app.zip.EntryFlag
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.Zip4jConfig
import net.lingala.zip4j.tasks.AddFolderToZipTask
import net.lingala.zip4j.util.InternalZipConstants

/** What the add task zips: [folder] with [parameters]; [flag] holds the buffer size and UTF-8 password choice. */
class ZipAddTask(folder: java.io.File, parameters: ZipParameters, flag: EntryFlag) :
    AddFolderToZipTask.AddFolderToZipTaskParameters(
        folder, parameters, Zip4jConfig(InternalZipConstants.CHARSET_UTF_8, flag.flags, flag.isEncrypted)
    )
