package app.outline

/** Failures of the client factory. */
object Outlines {
    /** The error for an API that has no client to build for [options]. */
    @JvmStatic
    fun exceptionFor(options: Any?): Throwable =
        UnsupportedOperationException("No client can be built for the options $options")
}
