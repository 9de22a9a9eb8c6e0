package zipunzip

/** Options of zip4j's extract task. */
typealias ZipCallbackSink = net.lingala.zip4j.model.UnzipParameters
