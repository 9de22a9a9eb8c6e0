package com.peldelin.todolist.plan.wish.ui.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.habits.HabitsRepository
import com.peldelin.todolist.plan.wish.data.entity.TargetEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the "targetDialog" place while the reached target is looked up, then hands it to the
 * target-reached dialog (CongratulationTargetDialog) for that habit and calls onShown; with no
 * reached target left it calls onNone. It shows no window of its own.
 */
class TargetDialogFragment(
    private val onShown: (TargetEntity) -> Unit,
    private val onNone: (TargetEntity?) -> Unit,
) : DialogFragment() {

    constructor() : this({}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = false
        lifecycleScope.launch {
            val habit = withContext(Dispatchers.IO) { HabitsRepository.getTargetReachedHabit() }
            val fm = parentFragmentManager
            dismissAllowingStateLoss()
            if (habit == null || fm.isStateSaved) {
                onNone(habit?.let { TargetEntity(it) })
                return@launch
            }
            val dialog = CongratulationTargetDialog()
            dialog.arguments = Bundle().apply {
                putSerializable("habit", habit)
                putInt("restoreAction", 1)
            }
            dialog.show(fm, "targetDialog")
            onShown(TargetEntity(habit))
        }
    }
}
