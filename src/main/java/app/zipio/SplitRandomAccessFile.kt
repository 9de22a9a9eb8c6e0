package app.zipio

import java.io.File
import java.io.RandomAccessFile

/**
 * A split archive read part by part: [currentFile] is the part being read, where seeks go.
 */
class SplitRandomAccessFile(file: File, mode: String) : RandomAccessFile(file, mode) {
    @JvmField
    var currentFile: RandomAccessFile = this
}
