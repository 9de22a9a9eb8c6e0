package helpers

/** Each thread's own value: a java.util.Random made on the thread's first get() ([kind] 3, the only one used). */
class RandomHolder(private val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = java.util.Random()
}
