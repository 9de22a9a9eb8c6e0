package database

/** Room's invalidation tracker of a database, which observers of its tables register with. */
typealias TableTracker = androidx.room.InvalidationTracker
