package app.window

/** Where a failed window specification is reported: a debug message under a tag. */
fun interface PlaceholderBuilder {
    fun debug(tag: String, message: String)
}
