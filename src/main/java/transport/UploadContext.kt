package transport

/** Where and with which priority events are sent (the transport runtime's context). */
typealias UploadContext = com.google.android.datatransport.runtime.TransportContext
