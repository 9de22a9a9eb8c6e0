// Short name of Room's schema-check result (androidx.room.RoomOpenHelper.ValidationResult).
package q2

import androidx.room.RoomOpenHelper

typealias a_2 = RoomOpenHelper.ValidationResult

/** The result with its message first, as the schema code passes it. */
fun a_2(expectedFoundMsg: String?, isValid: Boolean): RoomOpenHelper.ValidationResult =
    RoomOpenHelper.ValidationResult(isValid, expectedFoundMsg)
