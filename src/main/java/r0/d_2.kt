package r0

/** One view-model initializer: the class [a] it makes and the function [b] that makes it from the creation extras. */
class d_2(@JvmField val a: Class<*>, @JvmField val b: (c_2) -> Any?)
