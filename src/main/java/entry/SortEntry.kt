package entry

/** An entry sorted by its [key]. */
class SortEntry(@JvmField val key: String)
