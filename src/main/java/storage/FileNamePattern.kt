package storage

/** Names of the stored report files: each starts with its 13-digit creation time in epoch ms. */
object FileNamePattern {
    /** Length of the time prefix that orders the files. */
    @JvmField
    val prefixLength = 13
}
