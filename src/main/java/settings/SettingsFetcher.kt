package settings

import com.google.common.base.Joiner

/** Joins values with a separator (Guava's Joiner). */
class SettingsFetcher(separator: String) {
    private val joiner = Joiner.on(separator)

    fun join(parts: Iterable<*>): String = joiner.join(parts)
}
