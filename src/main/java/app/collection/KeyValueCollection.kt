package app.collection

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import G0.k_2
import app.observer.InvalidationObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Two construction modes: the capacity constructor fills inUse and statementLazy with arrays, and
 * the database constructor uses them for a shared statement and its in-use flag.
 */
abstract class KeyValueCollection() {
    @JvmField
    var inUse: Any? = null
    @JvmField
    var statementLazy: Any? = null
    @JvmField
    var database: Any? = null
    companion object {
        @JvmStatic
        fun setEquals(a: Set<*>, b: Any?): Boolean {
            if (a === b) {
                return true
            }
            if (b is Set<*>) {
                try {
                    return a.size == b.size && a.containsAll(b)
                } catch (ignored: NullPointerException) {
                    return false
                } catch (ignored: ClassCastException) {
                    return false
                }
            }
            return false
        }

        @JvmStatic
        fun retainKeys(map: MutableMap<*, *>, c: Collection<Any?>): Boolean {
            val oldKeysSize = map.size
            val i: MutableIterator<*> = map.keys.iterator()
            while (i.hasNext()) {
                if (!c.contains(i.next())) {
                    i.remove()
                }
            }
            return oldKeysSize != map.size
        }
    }
    constructor(capacity: Int) : this() {
        // Two float slots per entry, so capacity 4 gives 8 floats and 4 ints.
        inUse = FloatArray(capacity * 2)
        statementLazy = IntArray(capacity)
    }
    constructor(db: HabitsDataBase): this() {
        database = db
        inUse = AtomicBoolean(false)
        // Built on first use and reused while the in-use flag is clear.
        statementLazy = lazy {
            val sql = getSql()
            (database as HabitsDataBase).a()
            (database as HabitsDataBase).b()
            (database as HabitsDataBase).p().t().g(sql)
        }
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

    abstract fun getSql(): String?
    abstract fun flush()
    abstract fun addObserver(observer: InvalidationObserver?)

    abstract fun invalidate()
    abstract fun compact()
    abstract fun trimToSize()

    fun acquireStatement(): k_2 {
        (database as HabitsDataBase).a()
        // Only one caller holds the shared statement at a time; concurrent callers get a fresh
        // statement built from getSql.
        if ((inUse as AtomicBoolean).compareAndSet(false, true)) {
            return (statementLazy as Lazy<k_2>).value
        }
        val sql = getSql()
        (database as HabitsDataBase).a()
        (database as HabitsDataBase).b()
        return (database as HabitsDataBase).p().t().g(sql)
    }

    fun releaseStatement(statement: k_2) {
        // Only releasing the shared statement clears the flag; fresh statements leave it set as it
        // was.
        if (statement === (statementLazy as Lazy<k_2>).value) {
            (inUse as AtomicBoolean).set(false)
        }
    }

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
