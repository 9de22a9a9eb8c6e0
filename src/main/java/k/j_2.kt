package k

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

/** Menu callback of appcompat's MenuBuilder under its short name: t = item selected, A = mode change. */
interface j_2 : MenuBuilder.Callback {
    fun t(menu: MenuBuilder, item: MenuItem): Boolean
    fun A(menu: MenuBuilder)

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = t(menu, item)
    override fun onMenuModeChange(menu: MenuBuilder) = A(menu)
}
