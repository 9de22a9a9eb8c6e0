package listeners

import android.app.Activity
import android.view.View

/** The back button of a widget screen ([kind] 19): closes [activity]. */
class ActionClickListener(val kind: Int, val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
