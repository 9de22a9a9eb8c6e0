package jsonimpl

import com.google.api.client.json.gson.GsonFactory
import jsonstream.StreamReader

/** Parses one JSON document from [input] with the Gson factory. */
class GsonStreamParser(private val factory: GsonFactory, private val input: StreamReader) {
    /** Reads the document into a new instance of [type] and closes the stream. */
    fun parseAs(type: Class<*>): Any? = factory.createJsonParser(input.reader).parseAndClose(type)
}
