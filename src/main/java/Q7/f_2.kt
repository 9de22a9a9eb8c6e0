package Q7

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

/** Moshi's internal Util under the short name the generated JSON adapters use. */
object f_2 {

    /** The marker class closing the parameters of a Kotlin defaults constructor. */
    @JvmField
    val c: Class<*> = Util.DEFAULT_CONSTRUCTOR_MARKER!!

    /** The error for a required property that the JSON lacks. */
    @JvmStatic
    fun e(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)

    /** The error for a JSON null in a non-null property. */
    @JvmStatic
    fun j(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)
}
