package transport

import com.google.android.datatransport.runtime.TransportRuntime

/** The transport runtime's uploader, reached the way the callers reach it. */
object UploadRuntime {
    @JvmStatic
    fun getInstance(): UploadRuntime = this

    @JvmField
    val uploader = Uploader()

    class Uploader {
        /** Sends the events waiting for [context]; [attempt] counts the tries so far. */
        fun upload(context: UploadContext, attempt: Int) {
            TransportRuntime.getInstance().uploader.upload(context, attempt) {}
        }
    }
}
