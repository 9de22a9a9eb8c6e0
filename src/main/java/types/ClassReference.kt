package types

/** The class a serial descriptor was made for. */
typealias ClassReference = kotlin.reflect.KClass<*>
