package app.collection

import androidx.collection.ArrayMap

/**
 * A String-keyed ArrayMap (androidx.collection) as the relation loaders fill it: keys to look up,
 * each mapped to the row found for it.
 */
open class StringKeyMap<V>(capacity: Int) : ArrayMap<String, V>(capacity) {

    constructor() : this(0)

    /** The second value is a flag the merged class carried; it changes nothing. */
    @Suppress("UNUSED_PARAMETER")
    constructor(capacity: Int, flag: Int) : this(capacity)

    /** Copies every entry of the other map in. */
    fun putAll(other: StringKeyMap<V>) = super.putAll(other as Map<String, V>)

    /** Number of entries. */
    val entryCount: Int
        get() = size
}
