/*
 * Reacts to wish events in the editor: type 0 closes the activity, type 1 shows a confirm dialog,
 * and any other type shows a delete dialog for the received wish. Each dialog is given a
 * FinishActivityRunnable with a different type.
 */
package app.wish.edit

import androidx.lifecycle.Observer
import app.util.DeleteConfirmHelper
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

class WishEntityObserver(private val activity: EditWishV2Activity, private val type: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // For the dialog types, a null wish shows nothing.
        if (type == 0){
            activity.finish()
        } else if (type == 1){
            (data as WishWithRecordEntity?)?.let { wishRecord ->
                DeleteConfirmHelper.showWishConfirmDialog(
                    activity = activity,
                    wishEntity = wishRecord.wishEntity,
                    onFinish = FinishActivityRunnable(activity, 0)
                )
            }
        }else {
            (data as WishWithRecordEntity?)?.let { wishRecord ->
                DeleteConfirmHelper.showDeleteWishDialog(
                    context = activity,
                    wishEntity = wishRecord.wishEntity,
                    onFinish = FinishActivityRunnable(activity, 1)
                )
            }
        }
    }
}
