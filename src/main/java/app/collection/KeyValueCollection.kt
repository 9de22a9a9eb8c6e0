package app.collection

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import G0.k_2
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A shared SQL statement of the database (Room's SharedSQLiteStatement): one compiled statement
 * reused while it is not in use. The array-map collection role that R8 had merged in stands in
 * MapCollections.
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
    constructor(db: HabitsDataBase): this() {
        database = db
        inUse = AtomicBoolean(false)
        // Built on first use and reused while the in-use flag is clear.
        statementLazy = lazy {
            val sql = getSql()
            k_2((database as HabitsDataBase).compileStatement(sql!!))
        }
    }

    /** The statement's SQL; a subclass gives it here or through createQuery. */
    open fun getSql(): String? = createQuery()

    open fun createQuery(): String? = null

    fun acquireStatement(): k_2 {
        (database as HabitsDataBase).a()
        // Only one caller holds the shared statement at a time; concurrent callers get a fresh
        // statement built from getSql.
        if ((inUse as AtomicBoolean).compareAndSet(false, true)) {
            return (statementLazy as Lazy<k_2>).value
        }
        val sql = getSql()
        return k_2((database as HabitsDataBase).compileStatement(sql!!))
    }

    fun releaseStatement(statement: SupportSQLiteStatement) {
        // Only releasing the shared statement clears the flag; fresh statements leave it set as it
        // was.
        if (statement === (statementLazy as Lazy<k_2>).value) {
            (inUse as AtomicBoolean).set(false)
        }
    }

    /** Same as acquireStatement. */
    fun acquire(): k_2 = acquireStatement()

    /** Same as releaseStatement. */
    fun release(statement: SupportSQLiteStatement) = releaseStatement(statement)

    /** Same as acquireStatement. */
    fun a(): k_2 = acquireStatement()

    /** Same as releaseStatement. */
    fun p(statement: SupportSQLiteStatement) = releaseStatement(statement)
}
