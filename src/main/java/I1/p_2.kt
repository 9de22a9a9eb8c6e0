package I1

/** The byte-array pool's shared state; reading [a] loads it before the pools are made. */
object p_2 {
    @JvmField
    val a = Any()
}
