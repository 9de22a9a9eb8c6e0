/*
 * Handles view clicks by a kind fixed at construction. The default branch opens
 * DraneNixListActivity from the activity currently in front.
 */
package app.dratevik.format

import android.content.Context
import android.content.Intent
import android.view.View
import app.habits.dao.UiUtils
import com.bumptech.glide.d_2
import com.dylanc.longan.topActivity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity
import com.peldelin.todolist.plan.wish.permission.WhiteListActivity

class ViewClickListener(kid: Int) : View.OnClickListener {

    @JvmField
    val kind = kid

    override fun onClick(v: View) {

        when (kind) {
            0 -> {
                WhiteListActivity.DEFAULT_FLAG
            }
            1 -> {
                UiUtils.getGoogleHandle()
                topActivity
            }
            else -> {
                // The pairs array is empty, so no values are handed to the new activity.
                // topActivity must return an activity for startActivity to work.
                val pairs = arrayOf<Pair<String, Any?>>()
                val context: Context = topActivity
                val bundle = d_2.f(*pairs)
                val intent = Intent(context, DraneNixListActivity::class.java).putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
}
