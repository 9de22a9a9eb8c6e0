package I2

import android.content.Context
import android.util.TypedValue

/** Theme attribute lookups: p = the attribute's value or null, s = the value or an error naming [owner]. */
object f_2 {
    @JvmStatic
    fun p(context: Context, attrResId: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrResId, value, true)) value else null
    }

    @JvmStatic
    fun s(attrResId: Int, context: Context, owner: String?): TypedValue =
        p(context, attrResId) ?: throw IllegalArgumentException(
            "$owner requires a value for the ${context.resources.getResourceName(attrResId)} attribute to be set in your app theme."
        )
}
