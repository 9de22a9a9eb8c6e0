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

    /** The label of a size flag, as the font-size chooser shows the choice just made. */
    @JvmStatic
    fun getFontSizeStatus(context: Context, flag: Int): String = getLocalizedStringByFlag(context, flag)

    /** The stored size flag, 0 while none is stored. */
    @JvmStatic
    fun getFontSizeStatus(context: Context): Int =
        context.getSharedPreferences("status", Context.MODE_PRIVATE).getInt("habit_wish_card_font_size", 0)
}
