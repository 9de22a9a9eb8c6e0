/*
 * Sends the view model's editing wish through refreshEvent for type 0, otherwise through
 * closeEvent.
 */
package app.wish.edit

import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

class EditWishAction(private val activity: EditWishV2Activity, private val type: Int) : () -> Unit {
    override fun invoke() {
        if (type == 0){
            activity.viewModel.refreshEvent.k(activity.viewModel.editingWish)
        } else {
            activity.viewModel.closeEvent.k(activity.viewModel.editingWish)

        }
    }
}
