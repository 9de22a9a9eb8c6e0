package app.ziputil

object Bits {
    /** Whether bit [pos] (0 = lowest) of [b] is set. */
    @JvmStatic
    fun isSet(b: Byte, pos: Int): Boolean = (b.toInt() and (1 shl pos)) != 0
}
