package n3

/** A job that can be cancelled (h2.b_2) under the short name WrapperHolder implements. */
typealias h_2 = h2.b_2
