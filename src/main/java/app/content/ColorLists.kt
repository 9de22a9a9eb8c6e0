package app.content

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.content.res.AppCompatResources

/** ColorStateList lookup by resource id, handed on to AppCompatResources. */
object ColorLists {
    @JvmStatic
    fun get(context: Context, resId: Int): ColorStateList? = AppCompatResources.getColorStateList(context, resId)
}
