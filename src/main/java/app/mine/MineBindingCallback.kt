/*
 * A function object whose ordinal picks one of three behaviours for the Mine screen. Ordinal 1
 * restyles the header depending on whether a user entity is passed in. Ordinal 0 and every other
 * ordinal cast the argument to ConstraintLayout and call UiUtils.getGoogleHandle. The last branch
 * also calls requireActivity. Every branch returns Unit.
 */
package app.mine

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.habits.dao.UiUtils
import com.bumptech.glide.AppViewUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.ui.fragment.mine.MineFragment

class MineBindingCallback(val owner: MineFragment, val ordinal: Int) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? {
        // Ordinal 0 and ordinal 1 have their own branches, and any other value falls through to
        // else.
        when (ordinal) {
            0 -> {
                // The cast throws ClassCastException if the argument is not a ConstraintLayout.
                val layout = t as ConstraintLayout
                val activity = owner.activity
                if (activity is AppCompatActivity) {
                    UiUtils.getGoogleHandle()
                }
                return Unit
            }
            1 -> {
                val element = t as UserEntity?
                val binding = owner.binding
                // With no binding or no context, the callback returns before touching any view.
                if (binding == null) return Unit

                val context = owner.context
                if (context == null) return Unit

                val root = binding.rootFrame
                val title = binding.titleText
                // A null entity means no signed-in user, and it gets the not-signed-in background,
                // a white title and its own title string.
                if (element != null) {
                    // A signed-in user no longer sees the invite entry
                    val row = binding.rowEight
                    UiUtils.getGoogleHandle()
                    AppViewUtils.setVisibleOrGone(row, false)

                    val divider = binding.dividerThree
                    UiUtils.getGoogleHandle()
                    AppViewUtils.setVisibleOrGone(divider, false)

                    root.setBackgroundResource(R.drawable.layer_h_mine_gradient_signed_in)
                    title.setTextColor(ContextCompat.getColor(context, R.color.colorBrownNew))
                    title.text = context.getString(R.string.title_signed_in)

                    // Both branches end by refreshing the greeting after the header has been
                    // restyled.
                    owner.updateGreeting()
                } else {
                    root.setBackgroundResource(R.drawable.layer_h_mine_gradient_none_account)
                    title.setTextColor(Color.parseColor("#FFFFFF"))
                    title.text = context.getString(R.string.title_not_signed_in)

                    owner.updateGreeting()
                }
                return Unit
            }
            else -> {
                // As in branch 0, a non-ConstraintLayout argument makes this cast throw.
                val layout = t as ConstraintLayout
                UiUtils.getGoogleHandle()
                owner.requireActivity()
                return Unit
            }
        }
    }
}
