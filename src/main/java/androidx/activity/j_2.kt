package androidx.activity

/**
 * The fully-drawn report executor under its short name: [m] is the runnable waiting to run on the
 * next frame; it runs once and is then cleared.
 */
class j_2 {
    @JvmField
    var m: Runnable? = null
}
