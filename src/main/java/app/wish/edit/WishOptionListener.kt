/*
 * Passes a flag toggle and a tab selection on to the edit-wish activity.
 */
package app.wish.edit

import app.wish.toggle.ToggleListener
import tabs.IndexListener
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

class WishOptionListener(val activity: EditWishV2Activity) : ToggleListener, IndexListener {

    override fun onFlagToggled(enabled: Boolean) {
        // A null description-card value counts as false, and the last two toggles are always
        // passed as false.
        val showDescription = activity.viewModel.showDescriptionCard.get() as Boolean? ?: false
        activity.setComponentToggles(showDescription, enabled, false, false)
    }

    override fun onIndexSelected(index: Int) {
        // The selected index is stored before updateTabVisibility is called.
        activity.selectedTab = index
        activity.updateTabVisibility()
    }

}
