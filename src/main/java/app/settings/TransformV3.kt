package app.settings

import org.json.JSONObject

/**
 * Version 3 settings: "cache_duration" in seconds (default an hour) and
 * "features"."collect_reports" (default true); the expiry is now plus the cache duration.
 */
class TransformV3 : SettingsTransform {
    override fun fromJson(time: TimeSource, json: JSONObject): CrashSettings {
        val cacheDuration = json.optInt("cache_duration", 3600)
        val features = json.optJSONObject("features")
        val collectReports = features?.optBoolean("collect_reports", true) ?: true
        return CrashSettings(3, collectReports, cacheDuration, time.getCurrentTimeMillis() + cacheDuration * 1000L)
    }
}
