/*
 * Turns a settings HTTP answer into JSON and supplies the query parameters and headers for the
 * request. Any status outside 200 to 203 is logged as an error and gives null. Unparsable JSON is
 * logged as a warning and also gives null. A missing body gives null without any log.
 */
package settingsapi

import android.util.Log
import app.habits.dao.HttpGetRequest
import org.json.JSONException
import org.json.JSONObject

/** The crash-reporting settings endpoint at [url]. */
class SettingsCall(@JvmField val url: String) {
    /** The body of a 200–203 answer as JSON; anything else gives null. */
    fun parseResponse(response: HttpGetRequest.Response): JSONObject? {
        val code = response.code
        if (code in 200..203) {
            try {
                // With a 200 to 203 status but no body, the inner return leaves the function with
                // null, and nothing is logged.
                return JSONObject(response.body ?: return null)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Failed to parse settings JSON from $url", e)
                return null
            }
        }
        Log.e("FirebaseCrashlytics", "Settings request failed; (status: $code) from $url", null)
        return null
    }

    companion object {
        @JvmStatic
        fun buildQueryParams(data: SettingsRequestData): Map<String, String> {
            // A LinkedHashMap keeps the parameters in insertion order, so display_version always
            // comes before instance.
            val params = LinkedHashMap<String, String>()
            params["display_version"] = data.displayVersion
            params["instance"] = data.instanceId
            return params
        }

        @JvmStatic
        fun applyHeaders(request: HttpGetRequest, data: SettingsRequestData) {
            request.setHeader("X-CRASHLYTICS-GOOGLE-APP-ID", data.googleAppId)
            request.setHeader("Accept", "application/json")
        }
    }
}
