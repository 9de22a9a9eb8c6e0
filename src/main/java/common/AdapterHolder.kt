package common

/** Holds the adapter that list changes are reported to. */
class AdapterHolder(@JvmField val adapter: Any?)
