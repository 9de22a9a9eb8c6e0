package s

/** A settable future's failed outcome: the exception [a] that get() throws (wrapped). */
class b_2(@JvmField val a: Throwable)
