package kotlinx.serialization.internal

import descriptors.SerialElementBase

/** A descriptor that wraps another one (a). */
class Z_2(@JvmField val a: SerialElementBase) : SerialElementBase()
