package common

import android.content.Context
import com.peldelin.todolist.plan.wish.R

/**
 * Text size of the habit and wish cards: flag 0 is the standard size, 1 the large one, kept in
 * "status"/habit_wish_card_font_size.
 */
object FontSizeOptions {
    /** The label of a size flag; any flag but 1 reads as standard. */
    @JvmStatic
    fun getLocalizedStringByFlag(context: Context, flag: Int): String =
        context.getString(if (flag == 1) R.string.font_size_large else R.string.font_size_standard)

    /** The stored size flag, 0 while none is stored. */
    @JvmStatic
    fun getFontSizeStatus(context: Context): Int =
        context.getSharedPreferences("status", Context.MODE_PRIVATE).getInt("habit_wish_card_font_size", 0)
}
