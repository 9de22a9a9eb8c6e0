package app.velleno.callbacks

import app.binding.HabitFormBinding
import com.peldelin.todolist.plan.wish.R
import request.RequestCallback

/**
 * The permission answer for the habit editor's fixed active time (built with kind 17): granted
 * turns the duration on, refused goes back to the flexible option.
 */
class ActiveTimePermissionCallback(
    private val viewModel: VelleNoViewModel,
    private val kind: Int,
    private val binding: HabitFormBinding
) : RequestCallback {
    override fun onResult(result: Boolean) {
        if (result) {
            viewModel.durationEnabled.set(true)
        } else {
            binding.radioGroupTwo.check(R.id.r_active_time_flex)
        }
    }
}
