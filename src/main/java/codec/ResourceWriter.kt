package codec

/** Writes a decoded resource of one class to a cache file. */
interface ResourceWriter
