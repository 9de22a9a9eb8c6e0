// Short names of Room classes as the database code names them.
package z0

typealias b_2 = androidx.room.DatabaseConfiguration
typealias h_2 = androidx.room.InvalidationTracker
