package app.settings

import org.json.JSONObject

/**
 * The settings used for any version without its own transform: reports collected, cached for an
 * hour. As a [TimeSource] it answers the wall-clock time.
 */
class DefaultTransform : SettingsTransform, TimeSource {
    override fun fromJson(time: TimeSource, json: JSONObject): CrashSettings =
        CrashSettings(json.optInt("settings_version", 0), true, 3600, time.getCurrentTimeMillis() + 3600 * 1000L)

    override fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
