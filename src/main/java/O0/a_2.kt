package O0

import android.view.View
import androidx.viewbinding.ViewBinding

/** ViewBinding under its short name; b = getRoot. */
interface a_2 : ViewBinding {
    fun b(): View

    override fun getRoot(): View = b()
}
