package pairs

/** Two values kept together, reused as a cache slot. */
class ObjectPair(@JvmField var first: Any?, @JvmField var second: Any?)
