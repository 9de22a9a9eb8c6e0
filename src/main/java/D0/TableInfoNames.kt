// Short names of Room's table-schema classes (androidx.room.util.TableInfo), as the schema code calls them.
package D0

typealias a_2 = androidx.room.util.TableInfo.Column
typealias d_2 = androidx.room.util.TableInfo.Index
typealias e_2 = androidx.room.util.TableInfo
