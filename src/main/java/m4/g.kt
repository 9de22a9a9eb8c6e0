package m4

/** Gives an instance of a crypto engine for an algorithm name. */
interface g {
    fun s(key: String): Any?
}
