package app.evvania

import java.util.ArrayList

/**
 * The habit and wish id lists are required; mood and keyword lists default to empty.
 */
data class EvvaNiaFilterParam(
    val habitIdFilterList: List<Long?>,
    val wishIdFilterList: List<Long?>,
    val moodFilterList: List<Int?> = ArrayList(),
    val keywordsFilterList: List<String?> = ArrayList(),
)
