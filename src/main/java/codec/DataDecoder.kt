package codec

/** Decodes data of one class into a resource. */
interface DataDecoder
