package app.descriptors

/** kotlinx.serialization's descriptor of a type, as the descriptor builders take their type parameters. */
typealias TypeDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
