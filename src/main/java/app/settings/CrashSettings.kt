package app.settings

/**
 * Crash-reporting settings: whether reports are collected, and until when (epoch ms) these
 * settings hold before they are fetched again.
 */
class CrashSettings(
    @JvmField val settingsVersion: Int,
    @JvmField val collectReports: Boolean,
    @JvmField val cacheDurationSeconds: Int,
    @JvmField val expiresAt: Long
)
