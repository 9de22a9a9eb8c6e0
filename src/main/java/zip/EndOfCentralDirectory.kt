package zip

/** Where a zip file's central directory lies: its size and offset, read from the end record. */
class EndOfCentralDirectory {
    var size: Long = 0
    var offset: Long = 0
}
