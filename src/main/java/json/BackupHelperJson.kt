/*
 * Builds one Moshi instance from the settings' builder at construction and hands out adapters from
 * it.
 */
package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import jsonsetup.JsonSettings

/** The JSON reader/writer of backups (Moshi). */
class BackupHelperJson(settings: JsonSettings) {
    private val moshi: Moshi = settings.newBuilder().build()

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}
