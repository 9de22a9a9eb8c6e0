package cache

import java.io.File

/** Where the crash-reporting settings are cached: the JSON file [file]. */
class SettingsCache(@JvmField val file: File)
