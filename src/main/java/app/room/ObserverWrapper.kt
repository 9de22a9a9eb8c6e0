package app.room

/** An observer of database tables, told the ids of the tables that changed. */
fun interface ObserverWrapper {
    fun notifyInvalidated(tableIds: Set<Int>)
}
