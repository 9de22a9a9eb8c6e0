package app.settings

import org.json.JSONObject

/** Turns a settings JSON into [CrashSettings]; [time] dates the expiry. */
interface SettingsTransform {
    fun fromJson(time: TimeSource, json: JSONObject): CrashSettings
}
