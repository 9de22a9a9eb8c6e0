package app.dratevik.event

/**
 * Every field is nullable; only content and moodId can change after creation.
 */
data class DraneNixEntity(
    val id: Int?,
    val habits_id: Long?,
    val wish_id: Long?,
    val count: Int?,
    var content: String?,
    var moodId: Int?,
    val createTime: Long?,
)
