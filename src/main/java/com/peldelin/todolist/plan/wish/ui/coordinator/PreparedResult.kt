package com.peldelin.todolist.plan.wish.ui.coordinator

/**
 * 业务对象：预处理结果。
 *
 * 参数：
 * - delayItems：延迟任务列表。
 * - hasPendingTarget：是否仍存在待处理的目标。
 */
internal data class PreparedResult(
    val delayItems: List<*>,
    val hasPendingTarget: Boolean
)
