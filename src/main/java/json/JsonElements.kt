package json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonUnquotedLiteral

// kotlinx.serialization's JSON tree under the names the files use.
typealias JsonElement = kotlinx.serialization.json.JsonElement
typealias JsonObject = kotlinx.serialization.json.JsonObject
typealias JsonArray = kotlinx.serialization.json.JsonArray
typealias JsonPrimitive = kotlinx.serialization.json.JsonPrimitive
typealias JsonNull = kotlinx.serialization.json.JsonNull
typealias JsonConfiguration = kotlinx.serialization.json.JsonConfiguration

/**
 * A JSON literal: a quoted string when [isString], else the unquoted text (number, boolean).
 * [descriptor] is the inline type to coerce to; none is used here.
 */
@OptIn(ExperimentalSerializationApi::class)
fun JsonLiteral(content: String, isString: Boolean, descriptor: Any?): JsonPrimitive =
    if (isString) kotlinx.serialization.json.JsonPrimitive(content) else JsonUnquotedLiteral(content)
