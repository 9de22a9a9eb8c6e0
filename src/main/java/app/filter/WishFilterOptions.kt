package app.filter

import app.picker.WishPickItem
import com.peldelin.todolist.plan.wish.R

/**
 * Rows of the wish filter sheet. The ids are the option names that WishStoreClickListener marks
 * as selected and WishStoreCallback maps to show modes 1 (in progress), 2 (archived) and 3 (all).
 */
object WishFilterOptions {
    val options = listOf(
        WishPickItem("进行中", R.drawable.ic_wish_filter_progress, R.string.wish_filter_in_progress, R.string.wish_filter_in_progress_desc),
        WishPickItem("已归档", R.drawable.ic_wish_filter_archived, R.string.wish_filter_archived, R.string.wish_filter_archived_desc),
        WishPickItem("全部", R.drawable.ic_wish_filter_all, R.string.wish_filter_all, R.string.wish_filter_all_desc),
    )
}
