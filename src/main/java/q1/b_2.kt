package q1

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** A write lock of Glide's disk cache (its DiskCacheWriteLocker's lock): the lock and how many threads wait for it. */
class b_2 {
    @JvmField
    val a: Lock = ReentrantLock()

    @JvmField
    var b: Int = 0
}
