package app.descriptors

/** kotlinx.serialization's kinds of primitive values (STRING, INT, ...). */
typealias PrimitiveDescriptorKind = kotlinx.serialization.descriptors.PrimitiveKind
