package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.binding.FragmentChartBinding
import app.binding.HeatmapCardBindingImpl

/**
 * The bar-style habit card (layout itemview_todolist_bar) under the names the older backfill list
 * (HabitsListBQAdapter) binds: the card's own binding is [card] (FragmentChartBinding, made by the
 * app's DataBinderMapperImpl), and each view here is the card's view of that use.
 */
class ItemviewTodolistBarBinding(val card: FragmentChartBinding) {
    val root: View get() = card.root
    val iconImage: ImageView get() = card.habitsIcon
    val contentText: TextView get() = card.itemContent
    val coinsText: TextView get() = card.itemCoin
    /** The card's check-in ring. */
    val recordButton: View get() = card.curUnitProgressBar
    val titleText: TextView get() = card.itemStatusText
    val countText: TextView get() = card.tvRecordCount
    val unitText: TextView get() = card.tvUnit
    val totalText: TextView get() = card.tvTargetTotal

    /** A habit without a target: the check-in ring stands alone, with no total beside the count. */
    var plusVisible: Boolean = false
        set(value) {
            field = value
            card.tvTargetTotal.visibility = if (value) View.GONE else View.VISIBLE
        }

    /** The card at full strength; when false it is dimmed. */
    var active: Boolean = true
        set(value) {
            field = value
            card.root.alpha = if (value) 1f else 0.5f
        }

    /** The finish flag of the card. */
    var completed: Boolean = false
        set(value) {
            field = value
            card.itemFinishflag.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** The target progress block of the card. */
    var progressVisible: Boolean = false
        set(value) {
            field = value
            card.lyTargetProgress.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** The habit's begin date lies ahead: the card's not-started state. */
    var future: Boolean = false
        set(value) {
            field = value
            (card as HeatmapCardBindingImpl).notStarted = value
        }

    companion object {
        /** The card's binding for an inflated itemview_todolist_bar [view]. */
        @JvmStatic
        fun bind(view: View): ItemviewTodolistBarBinding =
            ItemviewTodolistBarBinding(DataBindingUtil.bind<FragmentChartBinding>(view)!!)
    }
}
