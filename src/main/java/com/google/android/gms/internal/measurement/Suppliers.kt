package com.google.android.gms.internal.measurement

import java.io.Serializable

/*
 * A value supplier and its two memoizing wrappers, as AppUtils.memoize hands them out: m1_2 for
 * serializable suppliers, n1_2 for all others. Both ask the wrapped supplier once.
 */

/** A supplier of a value; a() gives it. */
fun interface l1_2 {
    fun a(): Any?
}

/** Memoizes a serializable supplier. */
class m1_2(@JvmField val c: l1_2) : l1_2, Serializable {
    @Volatile
    @Transient
    private var initialized = false

    @Transient
    private var value: Any? = null

    override fun a(): Any? {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    value = c.a()
                    initialized = true
                }
            }
        }
        return value
    }
}

/** Memoizes the supplier set in c, then drops it. */
class n1_2 : l1_2 {
    @Volatile
    @JvmField
    var c: l1_2? = null

    private var value: Any? = null

    override fun a(): Any? {
        val supplier = c
        if (supplier != null) {
            synchronized(this) {
                val s = c
                if (s != null) {
                    value = s.a()
                    c = null
                }
            }
        }
        return value
    }
}
