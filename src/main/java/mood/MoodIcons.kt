package mood

import util2.CommonUtils

/** The icon of each mood of a note, from the mood list (CommonUtils.getMoodNotes). */
object MoodIcons {
    class Icon(val moodId: Int, val iconRes: Int)

    /** null for an id that no mood has. */
    @JvmStatic
    fun byId(moodId: Int): Icon? =
        CommonUtils.getMoodNotes().firstOrNull { it.moodId == moodId }?.let { Icon(it.moodId, it.moodIcon) }
}
