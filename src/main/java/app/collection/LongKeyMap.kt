package app.collection

import androidx.collection.LongSparseArray

/**
 * A long-keyed sparse array (androidx.collection's LongSparseArray) as the relation loaders fill it:
 * habit or wish ids, each mapped to the list of its records.
 */
open class LongKeyMap<V>(capacity: Int) : LongSparseArray<V>(capacity) {

    constructor() : this(10)

    /** put with the value first, as the relation loaders call it. */
    fun put(value: V, key: Long) = put(key, value)

    /** put with the value first. */
    fun putValue(value: V, key: Long) = put(key, value)
}
