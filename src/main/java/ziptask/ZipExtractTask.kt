package ziptask

import app.zip.EntryFlag
import net.lingala.zip4j.model.Zip4jConfig
import net.lingala.zip4j.tasks.ExtractAllFilesTask
import net.lingala.zip4j.util.InternalZipConstants

/** Where the extract task unpacks to; [flag] holds the buffer size and UTF-8 password choice. */
class ZipExtractTask(outPath: String, flag: EntryFlag) :
    ExtractAllFilesTask.ExtractAllFilesTaskParameters(
        outPath, Zip4jConfig(InternalZipConstants.CHARSET_UTF_8, flag.flags, flag.isEncrypted)
    )
