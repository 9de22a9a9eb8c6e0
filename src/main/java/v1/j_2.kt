package v1

/** The image header parser's byte reader (j3.a_2) under the short name WrapperHolder implements. */
typealias j_2 = j3.a_2
