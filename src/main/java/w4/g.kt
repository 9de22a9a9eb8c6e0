package w4

import s.AbstractFuture

/** A future whose outcome is set from outside (a resolvable future) under its short name; V is its value type. */
open class g<V> : AbstractFuture()
