package app.formatting

/**
 * Turns one element of [owner] into its text for toString; the collection itself, held as its own
 * element, shows as "(this Collection)" instead of recursing. [kind] names the caller.
 */
class ElementFormatter(private val kind: Int, private val owner: Any) : (Any?) -> CharSequence {
    override fun invoke(element: Any?): CharSequence =
        if (element === owner) "(this Collection)" else element.toString()
}
