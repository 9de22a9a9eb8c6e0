package app.evvania

import com.peldelin.todolist.plan.wish.dranenix.RuleItem
import java.util.ArrayList

/**
 * The habit and wish id lists are required; mood and keyword lists default to empty.
 */
data class EvvaNiaFilterParam(
    val habitIdFilterList: List<Long?>,
    val wishIdFilterList: List<Long?>,
    val moodFilterList: List<Int?> = ArrayList(),
    val keywordsFilterList: List<String?> = ArrayList(),
) {
    /** The filter of the mood-note list: the habit and wish picks as rule items, their ids kept. */
    constructor(habitList: List<RuleItem>, wishList: List<RuleItem>) :
        this(habitList.map { it.data }, wishList.map { it.data })

    val habitList: List<RuleItem> get() = habitIdFilterList.map { RuleItem(it.toString(), it) }
    val wishList: List<RuleItem> get() = wishIdFilterList.map { RuleItem(it.toString(), it) }
    val moodList: List<Int?> get() = moodFilterList
    val searchContentList: List<String?> get() = keywordsFilterList
}
