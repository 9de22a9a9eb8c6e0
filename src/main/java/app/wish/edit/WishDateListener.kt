/*
 * Stores a picked group id on the edit-wish activity and its view model, and on completion passes
 * the activity and a DelegatingHandler to an external call.
 */
package app.wish.edit

import app.habits.ui.ProgressCallback
import app.library.version.DelegatingHandler
import app.wish.toggle.DatePickListener
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

class WishDateListener(val activity: EditWishV2Activity) : DatePickListener, ProgressCallback {

    override fun onProgress(value: Long) {
        activity.groupId = value
        activity.viewModel.setGroupId(value)
    }

    override fun onComplete() {
        com.bumptech.glide.f_2.H(activity, null, DelegatingHandler(24, activity))
    }

}
