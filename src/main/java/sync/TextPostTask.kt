package sync

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity

/**
 * Posted on the habit editor's top bar once it is laid out: kind 1 writes the screen title into
 * the title label; [actionText] is the label of the bar's save action.
 */
class TextPostTask(
    private val host: Any,
    private val title: String,
    private val actionText: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val binding = (host as VelleNoV2Activity).binding
                binding.titleLabel.text = title
                binding.closeButton.contentDescription = actionText
            }
        }
    }
}
