package app.coroutine

/** kotlin.Unit under the short name the files use. */
typealias s_2 = Unit

/** The Unit value, read as `s_2.a`. */
val Unit.a: Unit get() = Unit
