package app.velleno.callbacks

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity

/**
 * Applies the visibility of the optional fields after the state of [fieldType] changed to [isEnabled].
 */
class FrequencyOptionUpdater(
    private val fieldType: EditFieldType,
    private val activity: VelleNoV2Activity,
    private val isEnabled: Boolean,
) : () -> Unit {

    override fun invoke() {
        // Only DESCRIPTION sets the expanded layout from the new state. Every other type keeps the
        // current description card state, and a null state counts as hidden.
        val showExpandedLayout = if (fieldType == EditFieldType.DESCRIPTION) {
            isEnabled
        } else {
            activity.getViewModel().showDescriptionCard.get() == true
        }

        when (fieldType) {
            EditFieldType.DESCRIPTION -> {
                // DESCRIPTION re-applies the three stored heatmap flags as they are, in this order.
                val showYearHeatmap = activity.getViewModel().showWeekHeatmap.get() == true
                val showRecent = activity.getViewModel().showMonthHeatmap.get() == true
                val showCommunityHot = activity.getViewModel().showYearHeatmap.get() == true
                activity.applyFieldVisibility(showExpandedLayout, showYearHeatmap, showRecent, showCommunityHot)
            }
            EditFieldType.YEAR -> {
                // Each remaining type turns on only its own slot and forces the other two off. For
                // example, enabling YEAR gives (expanded, false, false, true).
                activity.applyFieldVisibility(showExpandedLayout, false, false, isEnabled)
            }
            EditFieldType.MONTH -> {
                activity.applyFieldVisibility(showExpandedLayout, false, isEnabled, false)
            }
            EditFieldType.WEEK -> {
                activity.applyFieldVisibility(showExpandedLayout, isEnabled, false, false)
            }
        }
    }
}
