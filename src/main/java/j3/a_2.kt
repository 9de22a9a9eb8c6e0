package j3

/** Byte reader over an image stream (the image header parser's reader). */
interface a_2 {
    fun getUInt16(): Int
    fun getUInt8(): Short
    fun read(dst: ByteArray, len: Int): Int
    fun skip(total: Long): Long
}
