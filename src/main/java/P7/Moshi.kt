package P7

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/*
 * Moshi under the short names that the generated JSON adapters of the files use; each name and
 * member hands on to the Moshi member it stands for.
 */

typealias D_2 = Moshi

typealias A_2 = Moshi.Builder

typealias k_2<T> = JsonAdapter<T>

typealias o_2 = JsonReader

typealias u_2 = JsonWriter

typealias l_2 = JsonClass

/** Moshi.adapter(type, annotations, fieldName). */
fun <T> Moshi.c(type: Type?, annotations: Set<Annotation>, fieldName: String): JsonAdapter<T> =
    adapter(type!!, annotations, fieldName)

/** Moshi.adapter(type). */
fun <T> Moshi.b(type: Type): JsonAdapter<T> = adapter(type)

/** JsonReader.Options: the names an adapter selects from, in branch order. */
class n private constructor(@JvmField val options: JsonReader.Options) {
    companion object {
        @JvmStatic
        fun a(vararg names: String): n = n(JsonReader.Options.of(*names))
    }
}

/** Types under its short name: [f] is List of the given element type. */
object J_2 {
    @JvmStatic
    fun f(elementType: Type): ParameterizedType = Types.newParameterizedType(List::class.java, elementType)
}

fun JsonReader.c() = beginObject()
fun JsonReader.r() = endObject()
fun JsonReader.w(): Boolean = hasNext()
fun JsonReader.G(names: n): Int = selectName(names.options)
fun JsonReader.I() = skipName()
fun JsonReader.J() = skipValue()

fun JsonWriter.c(): JsonWriter = beginObject()
fun JsonWriter.t(): JsonWriter = endObject()
fun JsonWriter.x(name: String): JsonWriter = name(name)
