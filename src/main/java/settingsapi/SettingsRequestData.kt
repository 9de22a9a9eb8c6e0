package settingsapi

/** What a settings request identifies the app by. */
class SettingsRequestData(
    @JvmField val googleAppId: String,
    @JvmField val instanceId: String,
    @JvmField val displayVersion: String
)
