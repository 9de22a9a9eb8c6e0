package descriptors

/** A serial descriptor element of kotlinx.serialization; a wrapper (kotlinx.serialization.internal.Z_2) holds another. */
abstract class SerialElementBase
