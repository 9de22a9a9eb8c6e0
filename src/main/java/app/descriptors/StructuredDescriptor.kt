package app.descriptors

/** The descriptor of a structured type: its kind, its elements (from [builder]) and type parameters. */
class StructuredDescriptor(
    val serialName: String,
    val kind: Any,
    val elementsCount: Int,
    val typeParameters: List<*>,
    builder: ClassDescriptorBuilder,
) {
    val elementNames: List<String> = builder.elements.map { it.name }
    val elementDescriptors: List<Any> = builder.elements.map { it.descriptor }

    private val elementOptional: List<Boolean> = builder.elements.map { it.isOptional }

    fun getElementIndex(name: String): Int = elementNames.indexOf(name)

    fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override fun toString(): String = elementNames.joinToString(", ", "$serialName(", ")")
}
