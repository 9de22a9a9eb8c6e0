package settings

import app.core.StackTraceTrimmer
import org.json.JSONObject

/** Reads crash-reporting settings from their JSON form. */
interface SettingsParser {
    @Throws(org.json.JSONException::class)
    fun parse(trimmer: StackTraceTrimmer, settingsJson: JSONObject): SettingsResult
}
