package app.descriptors

/** Collects the elements of a class descriptor: name, descriptor, annotations and optionality of each. */
class ClassDescriptorBuilder(val serialName: String) {
    class Element(val name: String, val descriptor: Any, val annotations: List<Annotation>, val isOptional: Boolean)

    val elements = ArrayList<Element>()

    fun element(name: String, descriptor: Any, annotations: List<Annotation> = emptyList(), isOptional: Boolean = false) {
        require(elements.none { it.name == name }) { "Element with name '$name' is already registered in $serialName" }
        elements.add(Element(name, descriptor, annotations, isOptional))
    }
}
