/*
 * Immutable record of a guide session's domain, reason and step.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

internal data class GuideSession(
    val domain: LongPressGuideCoordinator.GuideDomain,
    val reason: LongPressGuideCoordinator.GuideReason,
    val step: LongPressGuideCoordinator.GuideStep
)
