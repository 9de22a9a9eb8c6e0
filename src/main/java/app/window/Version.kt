/*
 * Holds a major.minor.patch version with an optional pre-release label. Ordering, equality and
 * hashing use only the three numbers, so versions differing only in the label compare and hash as
 * equal. The label appears only in toString.
 */
package app.window

class Version(
    val preRelease: String,
    val major: Int,
    val minor: Int,
    val patch: Int,
) : Comparable<Version> {

    /**
     * Each part is weighted by a power of ten to the ninth, so 1.2.3 becomes 1000000002000000003.
     * It is built lazily on the first comparison.
     */
    private val bigInteger by lazy {
        major.toBigInteger() * 1_000_000_000.toBigInteger().pow(2) +
                minor.toBigInteger() * 1_000_000_000.toBigInteger() +
                patch.toBigInteger()
    }

    override public operator fun compareTo(other: Version): Int {
        // For example, 1.2.3 sorts before 1.10.0 because 1000000002000000003 is less than
        // 1000000010000000000.
        return this.bigInteger.compareTo(other.bigInteger)
    }

    override public fun equals(other: Any?): Boolean {
        if (other !is Version) {
            return false
        }
        return this.major == other.major && this.minor == other.minor && this.patch == other.patch
    }

    override public fun hashCode(): Int {
        var hash = 17
        hash = 31 * hash + major
        hash = 31 * hash + minor
        hash = 31 * hash + patch
        return hash
    }

    override public fun toString(): String {
        // A blank label adds nothing, giving "1.2.3"; a label of "beta" gives "1.2.3-beta".
        val preRelease = if (preRelease.isBlank()) "" else "-$preRelease"
        return "$major.$minor.$patch$preRelease"
    }

    companion object{
        private val ZERO = Version(
            preRelease = "",
            major = 0,
            minor = 0,
            patch = 0,
        )
        @JvmField
        val ZERO_ONE = Version(
            preRelease = "",
            major = 0,
            minor = 1,
            patch = 0,
        )
        private val ONE = Version(
            preRelease = "",
            major = 1,
            minor = 0,
            patch = 0,
        )
    }
}
