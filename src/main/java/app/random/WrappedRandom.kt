/*
 * Adapts a java.util.Random to kotlin.random.Random. Every overridden method asks getRandom() for
 * the source on each call, so a subclass decides which instance serves each call.
 */
package app.random

abstract class WrappedRandom :  kotlin.random.Random() {

    abstract fun getRandom(): java.util.Random

    // 取随机 Int 的高 bitCount 位（bitCount 为 0 时结果为 0）
    final override fun nextBits(bitCount: Int): Int =
        getRandom().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)

    final override fun nextInt(): Int = getRandom().nextInt()

    final override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    final override fun nextLong(): Long = getRandom().nextLong()

    final override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    final override fun nextDouble(): Double = getRandom().nextDouble()

    final override fun nextFloat(): Float = getRandom().nextFloat()

    final override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }
}
