/*
 * A record tied by id to a habit or wish, with a count, text, mood and creation time. Only content
 * and moodId can change.
 */
package app.dratevik.event

data class DraneNixEntity(
    @JvmField val draneNixId: Int?,
    @JvmField val habitsId: Long?,
    @JvmField val wishId: Long?,
    @JvmField val count: Int?,
    @JvmField var content: String?,
    @JvmField var moodId: Int?,
    @JvmField val createTime: Long?,
) {
    /** The same values under their column names. */
    val id: Int? get() = draneNixId
    val habits_id: Long? get() = habitsId
    val wish_id: Long? get() = wishId
}
