package loader

/** A loader that fetches data for some models. */
interface ModelLoaderEntry {
    /** Whether this loader can load [model]. */
    fun handles(model: Any): Boolean
}
