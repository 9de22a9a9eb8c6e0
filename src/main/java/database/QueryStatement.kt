package database

/** Room's pooled, bindable query under the name the paging files use. */
typealias QueryStatement = androidx.room.RoomSQLiteQuery
