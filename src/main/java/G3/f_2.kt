package G3

/** Holds the application context [c] that the providers of the image loader read. */
class f_2(@JvmField val c: Any?)
