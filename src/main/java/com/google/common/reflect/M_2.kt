package com.google.common.reflect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import net.lingala.zip4j.util.RawIO

/**
 * The app's own class that the files reach under this short name (not Guava). Built on a
 * ViewModelStoreOwner it gets that owner's view models; built with a kind it holds the 2-, 4- and
 * 8-byte buffers ([m], [n], [o]) that the zip reader fills and reads in little-endian order.
 */
class M_2 {

    private val owner: ViewModelStoreOwner?

    @JvmField
    var m: Any? = null

    @JvmField
    var n: Any? = null

    @JvmField
    var o: Any? = null

    constructor(owner: ViewModelStoreOwner) {
        this.owner = owner
    }

    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) {
        owner = null
        m = ByteArray(2)
        n = ByteArray(4)
        o = ByteArray(8)
    }

    /** The owner's view model of [modelClass], made on first use. */
    fun <T : ViewModel> r(modelClass: Class<T>): T = ViewModelProvider(owner!!).get(modelClass)

    fun <T : ViewModel> n(modelClass: Class<T>): T = r(modelClass)

    /** Little-endian long at [offset]. */
    fun z(buffer: ByteArray, offset: Int): Long = RAW_IO.readLongLittleEndian(buffer, offset)

    /** Holds three values for its caller: e.g. the notification service, its task and the task shown. */
    constructor(m: Any?, n: Any?, o: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) {
        owner = null
        this.m = m
        this.n = n
        this.o = o
    }

    /** Called by CallbackDispatcher kind 14; nothing in the tree builds that kind or says more of it. */
    fun c() {}

    companion object {
        private val RAW_IO = RawIO()

        /** Little-endian unsigned short at [offset]. */
        @JvmStatic
        fun A(buffer: ByteArray, offset: Int): Int = RAW_IO.readShortLittleEndian(buffer, offset)

        /** Little-endian int at [offset]. */
        @JvmStatic
        fun y(buffer: ByteArray, offset: Int): Int = RAW_IO.readIntLittleEndian(buffer, offset)
    }
}
