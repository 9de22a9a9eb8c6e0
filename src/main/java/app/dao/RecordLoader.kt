package app.dao

/** Reloads the records after a confirmed change (CallbackDispatcher kind 22). */
interface RecordLoader {
    fun reload()
}
