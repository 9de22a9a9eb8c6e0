package app.descriptors

import kotlinx.serialization.descriptors.StructureKind

/** kotlinx.serialization's structure kinds, as the descriptor builders compare them. */
object StructureKinds {
    @JvmField
    val CLASS_KIND: Any = StructureKind.CLASS
}
