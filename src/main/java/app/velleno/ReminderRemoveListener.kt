package app.velleno

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity

/** The habit editor's reminder list hands a tapped row's removal to [activity] (ItemClickListener kind 1). */
class ReminderRemoveListener(@JvmField val activity: VelleNoActivity)
