package a5

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Stand-in for Firebase Remote Config's config container (short name a5.b_2): [m] the key/value
 * configs, [n] when they were fetched, [o] the experiments and [p] the personalization metadata.
 * b() gives a builder whose fields start empty (fetch time 0).
 */
class b_2(
    @JvmField val m: JSONObject,
    @JvmField val n: Date?,
    @JvmField val o: JSONArray?,
    @JvmField val p: JSONObject?
) {
    class Builder {
        @JvmField
        var m: Any? = JSONObject()

        @JvmField
        var n: Any? = Date(0L)

        @JvmField
        var o: Any? = JSONArray()

        @JvmField
        var p: Any? = JSONObject()
    }

    companion object {
        @JvmStatic
        fun b(): Builder = Builder()
    }
}
