package app.collections

/** A mutable list kept in an array, as Kotlin's list builders are. */
typealias ArrayBackedList<E> = kotlin.collections.AbstractMutableList<E>
