/*
 * Runs a two-step long-press tutorial for two list domains. List pages register an item count and
 * callbacks, and the coordinator decides when to start a session, which step to show, and when to
 * store a per-domain done flag in the "status" preferences. start, register, setDomain and
 * finishDomain each update shared state and then call refreshOverlay, which either dismisses the
 * overlay or starts or resumes a session and hands it to showCurrentStep. The overlay's callbacks
 * move a session from FOCUS_ITEM to FOCUS_MENU and then mark the domain done. A session
 * interrupted by a tab switch or a page leaving is parked as a pending reason and resumes later,
 * and any thrown error goes through onGuideError, which marks the domain done so the guide does
 * not repeat.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import prefs.getSharedPrefBoolean
import prefs.getSharedPrefInt
import prefs.setSharedPrefBoolean
import prefs.setSharedPrefInt
import java.lang.ref.WeakReference

/**
 * 协调者
 * 协调长按引导的整体流转，管理各页面注册的内容，并在合适的时机展示与推进引导。
 */
object LongPressGuideCoordinator {
    /**
     * setDomain maps tab index 0 to HABIT and 1 to WISH; each domain has its own registry, pending
     * reason and done key.
     */
    enum class GuideDomain {
        HABIT,
        WISH
    }

    /**
     * UPGRADE applies when the stored upgrade build equals the running build and the domain is not
     * done; otherwise register queues NEW_USER. A session carries its reason so it can be parked
     * again when interrupted.
     */
    internal enum class GuideReason {
        NEW_USER,
        UPGRADE
    }

    /**
     * FOCUS_ITEM spotlights the first item and fires its long press; FOCUS_MENU locks touch and
     * waits for a tap to finish.
     */
    internal enum class GuideStep {
        FOCUS_ITEM,
        FOCUS_MENU
    }

    // 引导会话状态，用于记住当前引导的领域、原因和步骤

    // 各页面注册的引导信息，包含可引导的列表项数量、获取首个列表项位置的回调、长按触发的回调以及关闭编辑菜单的回调
    private data class GuideRegistry(
        var itemCount: Int = 0,
        var firstItemRectProvider: (() -> Rect?)? = null,
        var firstItemLongPressCallback: (() -> Unit)? = null,
        var closeEditPanelCallback: (() -> Unit)? = null
    )

    /**
     * Once a domain's done flag is true, register no longer queues a reason for it and the upgrade
     * fallback in refreshOverlay no longer fires. The flag is set by the final confirm and by
     * onGuideError.
     */
    private const val KEY_HABIT_DONE = "habit_long_press_guide_done"
    private const val KEY_WISH_DONE = "wish_long_press_guide_done"
    private const val KEY_UPGRADE_ACK_BUILD = "upgrade_ack_build"                           // 已确认的版本号
    private const val KEY_UPGRADE_LONG_PRESS_BUILD = "upgrade_long_press_build"             // 需要展示升级引导的版本号
    private const val KEY_INSTALL_MARKER = "long_press_guide_install_marker"                // 标记是否已经运行过长按引导的迁移逻辑

    /**
     * Both domains are present from the start and entries are only replaced, never removed, so
     * getValue does not throw for either domain.
     */
    private val registries = linkedMapOf(
        GuideDomain.HABIT to GuideRegistry(),
        GuideDomain.WISH to GuideRegistry()
    )
    /**
     * Domains waiting for a guide. refreshOverlay consumes only the entry for currentDomain, so
     * entries for other tabs wait until that tab is selected.
     */
    private val pendingReasons = linkedMapOf<GuideDomain, GuideReason>()
    private var currentSession: GuideSession? = null
    private var hostRef: WeakReference<FragmentActivity>? = null            // 持有当前页面的弱引用
    /**
     * Becomes null when setDomain receives an index other than 0 or 1, and while it is null no new
     * session starts.
     */
    private var currentDomain: GuideDomain? = GuideDomain.HABIT             // 记录当前用户正在操作的是哪个领域
    /**
     * Stays -1 until start reads a positive version code, so the upgrade-build comparisons can
     * only match after that.
     */
    private var upgradeBuild: Int = -1                                      // 记录当前程序的版本号
    private val overlay = LongPressGuideOverlayController()
    private var started = false                                             // 引导是否已经启动
    private var keepGuideBelow = true                                       // 为 true 时不展示引导

    /**
     * Runs its body once per install. When the marker is missing, it checks the older help flags.
     * If none is set, the user counts as new, and the current version is stored as already
     * acknowledged so start does not treat it as an upgrade. Example: a legacy user on version 120
     * with a different ack gets the upgrade build set to 120 by start, which yields an UPGRADE
     * reason.
     */
    private fun migrateUpgradeMarker(context: ContextWrapper) {
        try {
            val all = try {
                val prefs = context.getSharedPreferences("status", Context.MODE_PRIVATE)
                prefs.all
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            // The marker check makes repeated calls from init and every start cost only a
            // preference read.
            if ((all ?: emptyMap<String, Any?>()).containsKey(KEY_INSTALL_MARKER)) return
            val v = app.util.AppUtils.getVersionCode(context)
            // With no usable version code the marker stays unwritten, so the migration is retried
            // on the next call.
            if (v <= 0) return
            val hadLaunch = getSharedPrefBoolean(context, "GUIDE", "hadShowLaunch", false)
            val hadMain = getSharedPrefBoolean(context, "status", "hadShowMainHelp", false)
            val hadWish = getSharedPrefBoolean(context, "status", "hadShowWishHelp", false)
            val isLegacyUser = hadLaunch || hadMain || hadWish
            setSharedPrefBoolean(context, "status", KEY_INSTALL_MARKER, true)
            if (!isLegacyUser){
                setSharedPrefInt(context, "status", KEY_UPGRADE_ACK_BUILD, v)
            }
        } catch (e: Throwable) {
            onGuideError(currentDomain)
        }
    }

    /** The screen the guide is attached to, while there is one. */
    val activityRef: WeakReference<FragmentActivity>? get() = hostRef

    /** Called by HabitsApplication at process start: moves older installs' guide markers over. */
    fun init(context: ContextWrapper) = migrateUpgradeMarker(context)

    /** The host paused: the overlay goes until the next start. */
    fun stop() {
        started = false
        overlay.dismiss()
    }

    /**
     * Resetting the registry drops the item count to 0 and the callbacks, so refreshOverlay starts
     * nothing for this domain until the page registers again. A running session for the domain has
     * its reason parked, unless one is already queued, so the guide resumes at FOCUS_ITEM later.
     */
    fun finishDomain(domain: GuideDomain) {
        try {
            registries[domain] = GuideRegistry()
            val s = currentSession
            if (s?.domain == domain) {
                val reason = s.reason
                if (!pendingReasons.containsKey(domain)) pendingReasons[domain] = reason
                currentSession = null
            }
            refreshOverlay()
        } catch (e: Throwable) {
            onGuideError(domain)
        }
    }

    /**
     * Checks run in a fixed order: not started, overlay kept below, existing session (shown
     * again), no domain, no items, no reason. Only when all of them pass does a new session begin.
     */
    private fun refreshOverlay() {
        try {
            if (!started) {
                overlay.dismiss()
                return
            }
            if (keepGuideBelow) {
                overlay.dismiss()
                return
            }
            if (currentSession != null) {
                showCurrentStep()
                return
            }
            val domain = currentDomain
            if (domain == null) {
                overlay.dismiss()
                return
            }
            val registry = registries.getValue(domain)
            if (registry.itemCount <= 0) {
                overlay.dismiss()
                return
            }

            // A queued reason wins and is consumed. Otherwise the upgrade check applies: stored
            // upgrade build 120, running build 120 and done flag false give UPGRADE. A new user
            // with no queued reason gets nothing here.
            val reason = pendingReasons.remove(domain) ?: run {
                val isUpgradePending = getSharedPrefInt(HabitsApplication.instance, "status", KEY_UPGRADE_LONG_PRESS_BUILD) == upgradeBuild &&
                        !getSharedPrefBoolean(
                            HabitsApplication.instance,
                            "status",
                            if (domain == GuideDomain.HABIT) KEY_HABIT_DONE else KEY_WISH_DONE,
                            false
                        )
                if (isUpgradePending) GuideReason.UPGRADE else null
            }

            if (reason == null) {
                overlay.dismiss()
                return
            }

            // Every new session begins at the item step, including one resumed from a parked
            // reason.
            currentSession = GuideSession(domain, reason, GuideStep.FOCUS_ITEM)
            showCurrentStep()
        } catch (e: Throwable) {
            onGuideError(currentDomain)
        }
    }

    /**
     * Ends the guide for a domain so it does not come back: the session's domain is preferred over
     * the argument, the done flag is set, and any queued reason is removed. Each risky step sits
     * in runCatching so one failure does not skip the rest. The edit panel is closed only when a
     * session existed.
     */
    internal fun onGuideError(domainArg: GuideDomain?) {
        val session = currentSession
        val domain = session?.domain ?: domainArg
        if (domain != null) {
            runCatching {
                val doneKey = if (domain == GuideDomain.HABIT) {
                    KEY_HABIT_DONE
                } else {
                    KEY_WISH_DONE
                }
                setSharedPrefBoolean(HabitsApplication.instance, "status", doneKey, true)
            }
            pendingReasons.remove(domain)
        }
        if (session != null) runCatching { registries.getValue(session.domain).closeEditPanelCallback?.invoke() }
        currentSession = null
        runCatching { overlay.dismiss() }
    }

    /**
     * The migration runs before the ack comparison. Without that order, a fresh install would see
     * ack ≠ version and receive an upgrade guide.
     */
    fun start(activity: FragmentActivity, keepBelow: Boolean) {
        try {
            hostRef = WeakReference(activity)
            started = true
            keepGuideBelow = keepBelow
            migrateUpgradeMarker(activity)
            val versionCode = app.util.AppUtils.getVersionCode(activity)
            if (versionCode > 0) {
                upgradeBuild = versionCode
                val ack = getSharedPrefInt(activity, "status", KEY_UPGRADE_ACK_BUILD)
                // Only the first start on a new build writes both values. The ack stops the check
                // from firing again, while the upgrade build stays stored for refreshOverlay and
                // register to compare.
                if (ack != versionCode) {
                    setSharedPrefInt(activity, "status", KEY_UPGRADE_ACK_BUILD, versionCode)
                    setSharedPrefInt(activity, "status", KEY_UPGRADE_LONG_PRESS_BUILD, versionCode)
                }
            }
            refreshOverlay()
        } catch (e: Throwable) {
            onGuideError(currentDomain)
        }
    }

    /**
     * Moves to the menu step from outside the overlay. It returns false unless this domain's
     * session is on FOCUS_ITEM, and also returns false after an error.
     */
    fun advanceToMenu(domain: GuideDomain): Boolean {
        return try {
            val session = currentSession
            if (session?.domain != domain || session.step != GuideStep.FOCUS_ITEM) return false
            currentSession = session.copy(step = GuideStep.FOCUS_MENU)
            showCurrentStep()
            true
        } catch (e: Throwable) {
            onGuideError(domain)
            false
        }
    }

    // 设置当前展示`任务`Tab还是`心愿`Tab
    fun setDomain(tabIndex: Int) {
        try {
            val domain = when (tabIndex){
                0 -> GuideDomain.HABIT
                1 -> GuideDomain.WISH
                else -> null
            }
            currentDomain = domain
            val session = currentSession
            // Leaving a tab mid-guide parks the session's reason, and the first parked reason
            // wins. Coming back then restarts at FOCUS_ITEM through refreshOverlay.
            if (session != null && (domain == null || session.domain != domain)) {
                if (!pendingReasons.containsKey(session.domain)) {
                    pendingReasons[session.domain] = session.reason
                }
                currentSession = null
            }
            refreshOverlay()
        } catch (e: Throwable) {
            onGuideError(currentDomain)
        }
    }

    private fun showCurrentStep() {
        try {
            // Without a live host this returns without dismissing, and the session stays as it is.
            val activity = hostRef?.get() ?: return
            val session = currentSession ?: run {
                overlay.dismiss()
                return
            }
            val rect = targetRectFor(session)
            // A missing rect on the menu step falls back to the item step and retries once. On the
            // item step the overlay is dismissed, but the session is kept for the next refresh.
            if(rect == null){
                // 目标位置不可用时，若当前步骤为点击菜单，则切换回点击列表项
                if (session.step == GuideStep.FOCUS_MENU) {
                    currentSession = session.copy(step = GuideStep.FOCUS_ITEM)
                    showCurrentStep()
                    return
                }else{
                    overlay.dismiss()
                    return
                }
            }
            val title = stepTitle(session, activity)
            val description = stepMessage(session, activity)
            // Only FOCUS_MENU passes touchLocked, which makes the controller confirm on any tap.
            // The item step has no tap-to-confirm.
            overlay.show(
                activity,
                rect,
                title,
                description,
                touchLocked = session.step == GuideStep.FOCUS_MENU,
                keepGuideBelow = session.step == GuideStep.FOCUS_MENU,
                onShow = {
                    if (session.step == GuideStep.FOCUS_ITEM) {
                        // The item step fires the page's registered long press, then shows the
                        // step again after 100 ms on the main looper if a session still exists, so
                        // the rect is read again.
                        val registry = registries[session.domain]
                        registry?.firstItemLongPressCallback?.invoke()
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (currentSession != null) showCurrentStep()
                        }, 100)
                    }
                },
                onConfirm = {
                    val current = currentSession
                    if (current != null) {
                        // The first confirm moves the session to the menu step.
                        if (current.step == GuideStep.FOCUS_ITEM) {
                            currentSession = current.copy(step = GuideStep.FOCUS_MENU)
                            showCurrentStep()
                        } else {
                            // The done flag, pending entry and session are cleared before
                            // finishDomain runs, so finishDomain parks nothing. Its registry reset
                            // leaves 0 items, so the refresh dismisses the overlay.
                            setSharedPrefBoolean(HabitsApplication.instance, "status", if (current.domain == GuideDomain.HABIT) KEY_HABIT_DONE else KEY_WISH_DONE, true)
                            pendingReasons.remove(current.domain)
                            currentSession = null
                            finishDomain(current.domain)
                        }
                    }
                },
                onFailure = {
                    if (session.step == GuideStep.FOCUS_MENU) {
                        registries[session.domain]?.closeEditPanelCallback?.invoke()
                        currentSession = session.copy(step = GuideStep.FOCUS_ITEM)
                        showCurrentStep()
                    } else {
                        overlay.dismiss()
                    }
                }
            )
        } catch (e: Throwable) {
            onGuideError(currentSession?.domain)
        }
    }

    /**
     * Returns null when the page registered no provider or the provider returns null. An exception
     * also ends the guide through onGuideError and gives null, which showCurrentStep treats as a
     * missing target.
     */
    private fun targetRectFor(session: GuideSession): Rect? {
        return try {
            val registry = registries.getValue(session.domain)
            when (session.step) {
                GuideStep.FOCUS_ITEM -> registry.firstItemRectProvider?.invoke()
                GuideStep.FOCUS_MENU -> registry.firstItemRectProvider?.invoke()
            }
        } catch (e: Throwable) {
            onGuideError(session.domain)
            null
        }
    }

    /**
     * The item step's text depends on the domain, and the menu step shares one title and message
     * for both domains.
     */
    private fun stepTitle(session: GuideSession, activity: FragmentActivity): String {
        return when (session.step) {
            GuideStep.FOCUS_ITEM -> if (session.domain == GuideDomain.HABIT) activity.getString(R.string.dialog_help_longPressTask_title) else activity.getString(R.string.dialog_help_longPressWish_title)
            GuideStep.FOCUS_MENU -> activity.getString(R.string.dialog_help_editPanel_title)
        }
    }

    private fun stepMessage(session: GuideSession, activity: FragmentActivity): String {
        return when (session.step) {
            GuideStep.FOCUS_ITEM -> if (session.domain == GuideDomain.HABIT) activity.getString(R.string.dialog_help_longPressTask_text) else activity.getString(R.string.dialog_help_longPressWish_text)
            GuideStep.FOCUS_MENU -> activity.getString(R.string.dialog_help_editPanel_text)
        }
    }

    fun register(
        domain: GuideDomain,
        itemCount: Int,
        firstItemRectProvider: (() -> Rect?)?,
        firstItemLongPressCallback: (() -> Unit)?,
        closeEditPanelCallback: (() -> Unit)?
    ) {
        // The old count is captured outside the try so the transition check below compares the
        // previous count with the new one.
        var currentCount = 0
        try {
            val registry = registries.getValue(domain)
            currentCount = registry.itemCount
            registry.itemCount = itemCount
            registry.firstItemRectProvider = firstItemRectProvider
            registry.firstItemLongPressCallback = firstItemLongPressCallback
            registry.closeEditPanelCallback = closeEditPanelCallback
        } catch (e: Throwable) {
            onGuideError(domain)
            return
        }
        try {
            // 列表从无项变为有项时记录引导原因
            if (currentCount == 0 && itemCount > 0) {
                val doneKey = if (domain == GuideDomain.HABIT) {
                    KEY_HABIT_DONE
                } else {
                    KEY_WISH_DONE
                }
                // A reason is queued only while the domain is not done, and it overwrites any
                // reason already queued. Example: the count goes from 0 to 3, the stored upgrade
                // build equals upgradeBuild, and the flag is false, which gives UPGRADE; otherwise
                // the reason is NEW_USER.
                if (!getSharedPrefBoolean(HabitsApplication.instance, "status", doneKey, false)) {
                    // 升级版本且尚未完成引导时按升级记录，否则按新用户记录
                    val isUpgradePending = getSharedPrefInt(HabitsApplication.instance, "status", KEY_UPGRADE_LONG_PRESS_BUILD) == upgradeBuild &&
                            !getSharedPrefBoolean(HabitsApplication.instance, "status", doneKey, false)
                    pendingReasons[domain] = if (isUpgradePending) GuideReason.UPGRADE else GuideReason.NEW_USER
                }
            }
            val session = currentSession
            // An emptied list ends its own session and drops its reason, so items added later
            // queue a fresh one.
            if (session?.domain == domain && itemCount <= 0) {
                currentSession = null
                pendingReasons.remove(domain)
            }
            refreshOverlay()
        } catch (e: Throwable) {
            onGuideError(domain)
        }
    }

    /** The session being shown, if any. */
    internal val activeGuide: GuideSession?
        get() = currentSession

    /**
     * True for a session of this domain at either step.
     */
    fun isGuideActive(domain: GuideDomain): Boolean = currentSession?.domain == domain

    /** The list page registers its items under the name it calls this by. */
    fun refresh(
        domain: GuideDomain,
        itemCount: Int,
        firstItemRectProvider: () -> Any?,
        firstItemLongPressCallback: () -> Any?,
        closeEditPanelCallback: () -> Any?
    ) = register(
        domain, itemCount, { firstItemRectProvider() as Rect? }, { firstItemLongPressCallback() },
        { closeEditPanelCallback() }
    )

    /** The list page's view is gone: its items leave the guide until it registers again. */
    fun clearGuide(domain: GuideDomain) = finishDomain(domain)

    /** The overlay went away without a step ending: the domain's session ends with it. */
    fun onOverlayDismissed(domain: GuideDomain) {
        // Unlike setDomain and finishDomain, this neither parks the reason nor sets the done flag.
        // The guide returns only through register's 0-to-items transition or the upgrade fallback.
        if (currentSession?.domain == domain) {
            currentSession = null
            runCatching { overlay.dismiss() }
        }
    }

    /** Whether this domain's long-press guide was finished (its done flag is set). */
    fun isGuideSeen(domain: GuideDomain): Boolean = getSharedPrefBoolean(
        HabitsApplication.instance, "status", if (domain == GuideDomain.HABIT) KEY_HABIT_DONE else KEY_WISH_DONE, false
    )

    /** The running session, under the name the wish list reads it by. */
    internal val activeSession: GuideSession? get() = currentSession

    /** Reading the session failed: the domain's guide ends as after an error. */
    fun resetGuide(domain: GuideDomain) = onGuideError(domain)

    /** Guide-finished step (kind 5 of app.util.ProviderFunction): the session on screen, its
     *  domain's done callback (closes the edit menu), the domains still queued, the next guide. */
    internal var currentGuide: GuideSession?
        get() = currentSession
        set(value) { currentSession = value }
    /**
     * Each read builds new Registration objects from the current closeEditPanelCallback values.
     */
    internal class Registration(val onDone: (() -> Unit)?)
    internal val registrations: Map<GuideDomain, Registration>
        get() = registries.mapValues { Registration(it.value.closeEditPanelCallback) }
    /**
     * A live view of the pending keys: removing a domain from it also drops its queued reason.
     */
    internal val pendingDomains: MutableSet<GuideDomain> get() = pendingReasons.keys
    internal fun showNextGuide() = refreshOverlay()
    /** The domain the user is on, which a failed guide marks done (as start's error path does). */
    internal val defaultState: GuideDomain? get() = currentDomain

    /** The long-press callback that [domain]'s page registered for its first item (OverlayCallbackTask runs it). */
    fun firstItemLongPress(domain: GuideDomain): (() -> Unit)? = registries.getValue(domain).firstItemLongPressCallback
}
