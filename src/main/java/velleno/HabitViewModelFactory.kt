package velleno

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.velleno.callbacks.VelleNoViewModel
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity

/**
 * Builds the habit editor's [VelleNoViewModel] for the habit being edited (null for a new one).
 * Both editors (VelleNoActivity and VelleNoV2Activity) pass kind 0.
 */
class HabitViewModelFactory(
    private val kind: Int,
    private val habitWithRecord: HabitWithRecordEntity?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VelleNoViewModel(habitWithRecord) as T
}
