package app.directory

/** The central directory of a zip archive: the file headers read from it. */
class CentralDirectory(kind: Int) {
    @JvmField
    var fileHeaders: List<*>? = null
}
