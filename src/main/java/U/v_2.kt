package U

/** Provides a value on request (the holder's package-name provider). */
interface v_2 {
    fun get(): Any
}
