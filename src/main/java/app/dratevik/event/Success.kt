/*
 * The result of a successful check-in: coin text, count in the current unit, a target-dialog flag
 * and the saved record.
 */
package app.dratevik.event

import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity

data class CheckInSuccess(
    val realCoin: String,
    val countInCurUnit: Int,
    val shouldShowTargetDialog: Boolean,
    val recordEntity: HabitsRecordEntity,
) : TaskState()
