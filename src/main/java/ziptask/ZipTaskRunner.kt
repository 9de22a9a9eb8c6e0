package ziptask

import net.lingala.zip4j.headers.HeaderWriter
import net.lingala.zip4j.model.UnzipParameters
import net.lingala.zip4j.model.ZipModel
import net.lingala.zip4j.tasks.AddFolderToZipTask
import net.lingala.zip4j.tasks.AsyncZipTask
import net.lingala.zip4j.tasks.ExtractAllFilesTask

/** Runs one zip4j task: adding a folder (built with a header writer) or extracting all entries. */
class ZipTaskRunner private constructor(private val task: AsyncZipTask<Any>) {
    @Suppress("UNCHECKED_CAST")
    constructor(model: ZipModel, password: CharArray?, writer: HeaderWriter, parameters: AsyncZipTask.AsyncTaskParameters) :
        this(AddFolderToZipTask(model, password, writer, parameters) as AsyncZipTask<Any>)

    @Suppress("UNCHECKED_CAST")
    constructor(model: ZipModel, password: CharArray?, unzip: UnzipParameters, parameters: AsyncZipTask.AsyncTaskParameters) :
        this(ExtractAllFilesTask(model, password, unzip, parameters) as AsyncZipTask<Any>)

    /** Starts the task (on its own thread when the parameters say so). */
    fun execute(taskParameters: Any) {
        task.execute(taskParameters)
    }
}
