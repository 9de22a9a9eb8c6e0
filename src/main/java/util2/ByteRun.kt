package util2

/** A fixed run of bytes as CommonUtils.escapeBytes reads it: zzd() is the length, zza(i) the byte at i. */
class ByteRun(private val bytes: ByteArray) {
    fun zzd(): Int = bytes.size

    fun zza(index: Int): Byte = bytes[index]
}
