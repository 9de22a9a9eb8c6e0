package l1

/** A pooled holder of two references, [b] and [c], cleared before it goes back to its pool. */
class c_2 {
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
}
