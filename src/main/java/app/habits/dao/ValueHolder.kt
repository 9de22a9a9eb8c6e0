package app.habits.dao

import app.settings.CrashSettings
import org.json.JSONObject

/** Holds one [value]; for the settings parser that value is the TypedHolder with the clock. */
class ValueHolder(@JvmField val value: Any?) {
    fun parseSettings(json: JSONObject): CrashSettings = (value as TypedHolder).parseSettings(json)
}
