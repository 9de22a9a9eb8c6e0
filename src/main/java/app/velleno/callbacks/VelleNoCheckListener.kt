/*
 * Reacts to the active-time radio group. The flexible option turns durationEnabled off in the view
 * model. The setting option asks AuthHttpHelper for a permission, passing an
 * ActiveTimePermissionCallback built in mode 17 with the view model and binding.
 */
package app.velleno.callbacks

import android.widget.RadioGroup
import app.auth.AuthHttpHelper
import app.binding.HabitFormBinding
import app.velleno.callbacks.ActiveTimePermissionCallback as c1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity

class VelleNoCheckListener(
    val state: AuthHttpHelper,
    val activity: VelleNoActivity,
    val viewModel: VelleNoViewModel,
    val binding: HabitFormBinding
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Any other checked id is ignored, including -1 when the group is cleared.
        when (checkedId) {
            R.id.r_active_time_flex -> viewModel.durationEnabled.set(false)

            R.id.r_active_time_setting -> {
                val permissionCallback = c1_2(viewModel, 17, binding)
                state.requestPermission(activity, permissionCallback)
            }
        }
    }
}
