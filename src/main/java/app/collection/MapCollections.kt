package app.collection

import paging.InvalidationObserver

/**
 * The collection view of an array map (keys, values, entries over one backing store), as R8 had
 * merged it into KeyValueCollection; split out of it, nothing in the app builds one.
 */
abstract class MapCollections() {
    @JvmField
    var inUse: Any? = null
    @JvmField
    var statementLazy: Any? = null

    constructor(capacity: Int) : this() {
        // Two float slots per entry, so capacity 4 gives 8 floats and 4 ints.
        inUse = FloatArray(capacity * 2)
        statementLazy = IntArray(capacity)
    }
    abstract fun reset()
    abstract fun clearCollection()

    abstract fun getElement(index: Int, offset: Int): Any?
    abstract fun getMap(): Map<*, *>?
    abstract fun size(): Int
    abstract fun indexOfKey(key: Any?): Int
    abstract fun indexOfValue(value: Any?): Int
    abstract fun put(key: Any?, value: Any?)
    abstract fun removeAt(index: Int)
    abstract fun setValueAt(index: Int, value: Any?): Any?

    abstract fun flush()
    abstract fun addObserver(observer: InvalidationObserver?)

    abstract fun invalidate()
    abstract fun compact()
    abstract fun trimToSize()

    /**
     * Reuses os when it has room for every element, otherwise allocates an array of the same
     * component type; os must not be null.
     */
    fun<T>toArray(offset: Int, os: Array<T?>?): Array<T?>? {
        val count = this.size()
        var ts = os;
        if (ts!!.size < count) {
            ts = java.lang.reflect.Array.newInstance(os!!.javaClass.componentType, count) as Array<T?>
        }
        for (i in 0 until count) {
            ts[i] = getElement(i, offset) as T?
        }
        // A larger array gets null right after the last element, for example count 3 in a size-5
        // array sets index 3.
        if (ts.size > count) {
            ts[count] = null
        }
        return ts
    }
}
