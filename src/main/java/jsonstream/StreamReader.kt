package jsonstream

import java.io.Reader

/** The character stream a JSON parser reads. */
class StreamReader(@JvmField val reader: Reader)
