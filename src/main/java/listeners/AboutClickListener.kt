package listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.peldelin.todolist.plan.wish.about.AboutActivity

/**
 * Rows of the about screen: 0 goes back; 1, 2 and 3 open the Facebook, Twitter and YouTube pages
 * in the browser or their app.
 */
class AboutClickListener(val activity: AboutActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = when (index) {
            0 -> {
                activity.finish()
                return
            }
            1 -> "https://www.facebook.com/"
            2 -> "https://twitter.com/"
            else -> "https://www.youtube.com/"
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
