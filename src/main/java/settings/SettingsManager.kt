/*
 * Holds the inputs of one settings fetch and two atomic slots that any thread can read or swap:
 * the settings, which start as null, and the ResultSource that starts empty. Nothing in this class
 * writes to either slot after construction.
 */
package settings

import android.content.Context
import android.util.Log
import cache.SettingsCache
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import settingsapi.SettingsCall
import settingsapi.SettingsRequestData
import tasks.ResultSource

/**
 * The crash-reporting settings controller: what a fetch needs ([request], [settingsCall],
 * [parser], [cacheStore]) and where its result goes ([settings], [settingsSource]).
 */
class SettingsManager(
    @JvmField val context: Context,
    @JvmField val request: SettingsRequestData,
    @JvmField val settingsCall: SettingsCall,
    @JvmField val parser: Any,
    @JvmField val cacheStore: SettingsCache
) {
    @JvmField
    val settings = AtomicReference<Any?>()

    @JvmField
    val settingsSource = AtomicReference(ResultSource())

    companion object {
        @JvmStatic
        fun logSettings(json: JSONObject, message: String) {
            // The JSON is turned into a string only when debug logging is on for this tag, so a
            // large settings body costs nothing otherwise. The message is placed directly before
            // the JSON, with no separator between them.
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message + json.toString(), null)
            }
        }
    }
}
