package app.wish2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.switcher.DialogListener
import com.lp.common.uimodule.switcher.SwitchButton
import com.peldelin.todolist.plan.wish.R

/**
 * The wish filter sheet's "show finished" switch (built with kind 17): the icon and label follow
 * the new state, then [onChanged] hears it.
 */
class FinishedSwitchListener(
    private val switch: SwitchButton,
    private val icon: ImageView,
    private val label: TextView,
    private val context: Context,
    private val onChanged: (Any?) -> Any?,
    private val kind: Int
) : DialogListener {
    override fun onSwitchChanged(checked: Boolean) {
        if (checked) {
            icon.setImageResource(R.drawable.ic_multi_filter_check)
            label.text = context.getString(R.string.label_show_completed)
        } else {
            icon.setImageResource(R.drawable.ic_multi_filter_close)
            label.text = context.getString(R.string.label_hide_completed)
        }
        onChanged(checked)
    }
}
