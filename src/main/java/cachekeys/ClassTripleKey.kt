package cachekeys

/** A cache key made of up to three classes; equal when all three are the same classes. */
data class ClassTripleKey(val first: Class<*>?, val second: Class<*>?, val third: Class<*>?)
