package p8

/** Kotlin's function types under the short names the files use. */
typealias a_2<P1, R> = (P1) -> R

typealias b_2<P1, P2, R> = (P1, P2) -> R

/** A one-argument callback whose result the caller may ignore. */
typealias Action = (Any?) -> Any?
