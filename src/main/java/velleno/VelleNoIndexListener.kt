package velleno

import android.view.View
import app.auth.AuthHttpHelper
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity

/**
 * Click on one of the five icons of the legacy habit editor (index 0 to 4), with the editor's
 * permission helper. The editor is no longer reached from any screen and the tree says nothing of
 * what each icon did, so a click only hides the keyboard, as the editor's other taps do.
 */
class VelleNoIndexListener(
    @JvmField val permissions: AuthHttpHelper,
    @JvmField val activity: VelleNoActivity,
    @JvmField val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.hideKeyboard()
    }
}
