/*
 * A no-argument action chosen by kind runs on the receiver, and the receiver must be the type its
 * kind casts to. Kinds 0 to 6 return Unit, and every other kind returns ActivityHost.check(). The
 * single-argument constructor describes the reference as refresh on k0_2 and fixes kind 4.
 */
package app.paging

import androidx.activity.t_2
import androidx.paging.k0_2
import app.habits.dao.HabitWishQuery
import app.adapter.ActivityHost
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import kotlin.jvm.internal.FunctionReferenceImpl

// Runs one of several bound no-argument actions, chosen by kind.
class ReceiverAction : FunctionReferenceImpl, () -> Any? {
    val kind: Int

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) : super(
        arity,
        receiver,
        owner,
        name,
        signature,
        flags
    ) {
        this.kind = kind
    }

    constructor(receiver: Any?) : super(0, receiver, k0_2::class.java, "refresh", "refresh()V", 0) {
        this.kind = 4
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (receiver as HabitWishQuery).liveData.invalidate()


                Unit
            }
            1 -> {
                val viewModel = (receiver as TimeTaskActivity).viewModel
                // A null view model makes this a no-op, and Unit is still returned.
                if (viewModel != null) {
                    viewModel.waitDialogVisible.setValue(true)
                }


                Unit
            }
            2, 3 -> {
                (receiver as t_2).d()


                Unit
            }
            4 -> {
                (receiver as k0_2<*, *>).c.B(true)


                Unit
            }
            // Kinds 5 and 6 call the same member as kind 4, but with false instead of true.
            5, 6 -> {
                (receiver as k0_2<*, *>).c.B(false)


                Unit
            }

            else -> {
                // This branch handles every kind outside 0 to 6, including negative values.
                val result = ActivityHost.check()


                result
            }
        }
    }
}
