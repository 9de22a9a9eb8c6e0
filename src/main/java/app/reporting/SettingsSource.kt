package app.reporting

import app.settings.CrashSettings

/** Supplies the crash-reporting settings in force. */
interface SettingsSource {
    fun getSettings(): CrashSettings
}
