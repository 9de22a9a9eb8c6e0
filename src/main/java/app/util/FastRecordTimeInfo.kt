/*
 * Carries one day string; the data class gives value equality and copy.
 */
package app.util

data class FastRecordTimeInfo(
    val dayStr: String,
)
