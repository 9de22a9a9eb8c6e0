package codec

/** Writes data of one class to a cache file. */
interface DataEncoder
