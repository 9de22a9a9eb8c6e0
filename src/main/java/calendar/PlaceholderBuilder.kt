package calendar

import android.app.Activity
import android.view.View

/** The back view of the record screens (kind 3 the history log, kind 4 the backfill calendar): closes [activity]. */
class PlaceholderBuilder(@JvmField val kind: Int, @JvmField val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
