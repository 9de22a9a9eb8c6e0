/*
 * Runs one of many unrelated actions, chosen by taskType, against target, which each branch casts
 * to the type it expects. UI branches scroll a list or calendar, slide a drawer, finish a sheet
 * settle or step a drag auto-scroll that reposts itself every frame. Other branches time out a
 * billing setup, start or drop an API connection, or drain a reference queue. Branches 8 and 9
 * loop until interrupted or told to stop, so they hold their thread. Any other taskType refreshes
 * table invalidation, calling queryInvalidatedTableIds inside its own transaction and then
 * notifying observers.
 */
package app.background

import app.adapter.DispatchHolder
import app.habits.LiveDataObserver
import app.apiclient.ApiConnection
import app.apiclient.SignInHandler
import app.base.PendingCall
import app.billing.BillingResults
import app.billing.BillingServiceConnection
import app.common.ConnectionStatus
import app.drawable.AnimatedContainerDrawable
import app.drawer.DrawerDragCallback
import app.drawer.DrawerLayoutParams
import app.habits.background.QueryArgs
import app.habits.dao.ReferenceCleaner
import app.recycler.ItemDragScroller
import app.recycler.ScrollBarController
import app.ref.TrackedReference
import app.room.ObserverWrapper
import app.room.TableChangeTracker
import app.sheet.SettlingTracker
import app.util.DateUtils

import android.database.sqlite.SQLiteException
import android.graphics.Rect
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.billing.BillingFailureReason as zzie
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.peldelin.todolist.plan.wish.ui.activity.record.HistoryLogActivity
import com.peldelin.todolist.plan.wish.ui.activity.record.RecordBQActivity
import com.lp.common.uimodule.switcher.SwitchButton

import java.lang.ref.ReferenceQueue
import java.util.Date

/**
 * target is untyped, so every caller must pair each taskType with the object its branch casts to;
 * a mismatch throws ClassCastException.
 */
class DispatchTask(val taskType: Int, val  target: Any) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // The observer's _t_target must be a HistoryLogActivity, whose list jumps to its
                // first item.
                val holder = target as LiveDataObserver
                val activity = (holder._t_target as HistoryLogActivity)
                activity.recyclerView.scrollToPosition(0)
            }
            1 -> {
                val date_now = Date()

                val temp_Calendar = DateUtils.newCalendar()
                temp_Calendar.minimalDaysInFirstWeek = 1
                temp_Calendar.time = date_now
                // Indexes 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. All three
                // calendars read the same Date, so the fields agree.
                val yearNow = temp_Calendar[1]


                val c_month = DateUtils.newCalendar()
                c_month.time = date_now
                // MONTH is zero-based: March reads as 2, and the +1 gives the 3 that
                // scrollToCalendar receives.
                val monthOfYearNow = c_month[2] + 1

                val c_day = DateUtils.newCalendar()
                c_day.time = date_now
                val dayOfMonthNow = c_day[5]

                Log.i(
                    "samday",
                    "yearNow:$yearNow monthOfYearNow:$monthOfYearNow dayOfMonthNow:$dayOfMonthNow"
                )

                (target as HistoryLogActivity).calendarView.scrollToCalendar(yearNow, monthOfYearNow, dayOfMonthNow)
            }
            // Same date math as case 1, aimed at a RecordBQActivity's calendar.
            2 -> {
                val date_now = Date()

                val temp_Calendar = DateUtils.newCalendar()
                temp_Calendar.minimalDaysInFirstWeek = 1
                temp_Calendar.time = date_now
                val yearNow = temp_Calendar[1]


                val c_month = DateUtils.newCalendar()
                c_month.time = date_now
                val monthOfYearNow = c_month[2] + 1

                val c_day = DateUtils.newCalendar()
                c_day.time = date_now
                val dayOfMonthNow = c_day[5]

                Log.i(
                    "samday",
                    "yearNow:$yearNow monthOfYearNow:$monthOfYearNow dayOfMonthNow:$dayOfMonthNow"
                )

                (target as RecordBQActivity).calendarView.scrollToCalendar(yearNow, monthOfYearNow, dayOfMonthNow)
            }
            3 -> {
                val mButton = target as SwitchButton
                // The switch starts its own pending drag (animating towards the state the touch
                // asks for); its drag and animation state are private to the widget.
                mButton.invalidate()
                return
            }
            4 -> {
                // invalidateSelf asks for a redraw so the animation's first frame is drawn.
                val sheetDrawableState = target as AnimatedContainerDrawable
                sheetDrawableState.animate(true)
                sheetDrawableState.invalidateSelf()
                return
            }
            5 -> {
                val mDra = target as DrawerDragCallback
                val viewOffset = mDra.dragger.edgeSize
                // Absolute gravity 3 is Gravity.LEFT; any other value takes the right-edge path.
                val startedDragging = mDra.absGravity == 3
                val parentView = mDra.drawerLayout
                val childView: View?
                val offset: Int
                // Left edge: a 300 px child with edgeSize 20 gets offset -280, leaving 20 px on
                // screen, and a missing child counts as width 0. Right edge: in a 1080 px parent
                // the target left is 1060.
                offset = if (startedDragging) {
                    childView = parentView.d(3)
                    ((if (childView != null) -childView.width else 0) + viewOffset)
                } else {
                    childView = parentView.d(5)
                    parentView.width - viewOffset
                }
                if (childView != null) {
                    // The slide happens only while the child has not reached that position: left
                    // of it for the left edge, right of it for the right edge.
                    if (startedDragging && childView.left < offset || !startedDragging && childView.left > offset) {
                        if (parentView.g(childView) == 0) {
                            val lp =
                                childView.layoutParams as DrawerLayoutParams
                            mDra.dragger.smoothSlideViewTo(childView, offset, childView.top)
                            // The layout marks the drawer as peeking itself (a field private to the library).
                            parentView.invalidate()
                            val toClose =
                                parentView.d(if (mDra.absGravity == 3) 5 else 3)
                            toClose?.let {
                                parentView.b(it, true)
                            }
                            // Cancel touches in all children only once, so they stop tracking the
                            // gesture the drawer took over. Action 3 is ACTION_CANCEL.
                            // The layout's once-per-gesture flag is private to the library.
                            run {
                                val now = SystemClock.uptimeMillis()
                                val cancelEvent =
                                    MotionEvent.obtain(now, now, 3, 0f, 0f, 0)
                                val childCount: Int = parentView.childCount
                                for (i in 0 until childCount) {
                                    parentView.getChildAt(i)
                                        .dispatchTouchEvent(cancelEvent)
                                }
                                cancelEvent.recycle()
                            }
                        }
                    }
                }
                return
            }
            6 -> {
                val handler = (target as SettlingTracker)
                // Cleared first, so the owner can post this runnable again.
                handler.isRunnablePosted = false
                val behavior = handler.behavior as BottomSheetBehavior<*>
                // The behavior's drag helper is private to the library; while the sheet is still
                // settling this step ends it in the target state.
                if (behavior.state == BottomSheetBehavior.STATE_SETTLING) {
                    behavior.state = handler.targetState
                }
                return
            }
            7 -> {
                // Setup timed out. The client's connection state is set to 0, the timeout is
                // logged with BillingResults.TIMEOUT, and the same result goes to
                // notifySetupResult.
                val connection = (target as BillingServiceConnection)
                val client = connection.billingClient
                client.setConnectionState(0)
                val timeoutResult = BillingResults.TIMEOUT
                client.logResult(zzie.EXECUTE_ASYNC_TIMEOUT, timeoutResult)
                connection.notifySetupResult(timeoutResult)
                return
            }
            8 -> {
                // remove() blocks until a reference is queued, so this loop holds its thread. On
                // interrupt, the flag is restored before returning so the thread's owner still
                // sees it.
                while (true) {
                    try {
                        (target as ReferenceCleaner).cleanupReference(
                            ((target as ReferenceCleaner).referenceQueue as ReferenceQueue<*>).remove() as TrackedReference
                        )
                    } catch (cancelException: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }

            9 -> {
                (target as okhttp3.h_2).apply {
                    while (true) {
                        // a() returns the nanoseconds to wait before the next run, or -1 to stop
                        val delay = this.cleanup(System.nanoTime())
                        when {
                            // -1 ends the loop, and 0 runs cleanup again at once. A positive delay
                            // is split for Object.wait: 2,500,000 ns gives 2 ms and 500,000 ns.
                            delay == -1L -> return
                            delay > 0 -> {
                                val ms = delay / 1_000_000L
                                val ns = delay - ms * 1_000_000L
                                // wait needs the monitor of the object it waits on. Here this and
                                // target are the same instance, and an interrupt only ends the
                                // wait early.
                                synchronized(this) {
                                    try {
                                        val obj = (target as Object)
                                        obj.wait(ms, ns.toInt())
                                    } catch (e: InterruptedException) {
                                    }
                                }
                            }
                        }
                    }
                }
            }

            10 -> {
                val carousel = target as Carousel
                (carousel.parent as androidx.constraintlayout.motion.widget.MotionLayout).setProgress(0.0f)
                throw NullPointerException()
            }
            11 -> {
                val dismissBehavior = target as ScrollBarController
                // State 1 cancels the running animator and state 2 keeps it; any other state
                // returns with nothing changed. Otherwise the state becomes 3, and the animator
                // runs for 500 ms from its current value down to 0.
                val currentState = dismissBehavior.animationState
                val animator = dismissBehavior.showHideAnimator
                when (currentState) {
                    1 -> animator.cancel()
                    2 -> {}
                    else -> return
                }
                dismissBehavior.animationState = 3
                animator.setFloatValues(animator.animatedValue as Float, 0.0f)
                animator.duration = 500
                animator.start()
            }
            12 -> {
                val mRecyclerViewAutoScroller = target as ItemDragScroller
                // With nothing being dragged there is no scroll and no repost, so the frame loop
                // stops here.
                if (null == mRecyclerViewAutoScroller.selected) {
                    return
                }
                val now: Long = System.currentTimeMillis()
                // dragScrollStartTime holds Long.MIN_VALUE while no auto-scroll is running, so the
                // first frame gets a duration of 0.
                val mScrollDuration: Long =
                    if (mRecyclerViewAutoScroller.dragScrollStartTime == Long.MIN_VALUE) 0 else now - mRecyclerViewAutoScroller.dragScrollStartTime
                val lm = mRecyclerViewAutoScroller.recyclerView.layoutManager!!
                if (null == mRecyclerViewAutoScroller.tmpRect) {
                    mRecyclerViewAutoScroller.tmpRect = Rect()
                }
                // tmpRect receives the dragged item's decoration insets, so the edge checks below
                // include them.
                lm.calculateItemDecorationsForChild(
                    mRecyclerViewAutoScroller.selected!!.itemView,
                    mRecyclerViewAutoScroller.tmpRect!!
                )
                var dx: Int
                var dy: Int
                if (lm.canScrollHorizontally()) {
                    val curX: Int =
                        (mRecyclerViewAutoScroller.selectedStartX + mRecyclerViewAutoScroller.dragDx).toInt()
                    // Example: selectedStartX 10 and dragDx -30, with left inset 0 and paddingLeft
                    // 0, give curX -20 and leftDiff -20, so dx is -20.
                    var leftDiff: Int =
                        curX - mRecyclerViewAutoScroller.tmpRect!!.left - mRecyclerViewAutoScroller.recyclerView.paddingLeft
                    dx = when {
                        mRecyclerViewAutoScroller.dragDx < 0 && leftDiff < 0 -> leftDiff
                        mRecyclerViewAutoScroller.dragDx > 0 -> {
                            // When dragging right, this is how far the item's right edge plus its
                            // right inset passes the padded right bound. Example: curX 900, width
                            // 200, RecyclerView width 1080, paddingRight 0 and inset 0 give 20. A
                            // value of 0 or less means no scroll.
                            leftDiff =
                                curX + mRecyclerViewAutoScroller.selected!!.itemView.width - (mRecyclerViewAutoScroller.recyclerView.width - mRecyclerViewAutoScroller.recyclerView.paddingRight) + mRecyclerViewAutoScroller.tmpRect!!.right
                            if (leftDiff > 0) leftDiff
                            else 0
                        }
                        else -> 0
                    }
                } else {
                    dx = 0
                }

                if (lm.canScrollVertically()) {
                    val curY: Int =
                        (mRecyclerViewAutoScroller.selectedStartY + mRecyclerViewAutoScroller.dragDy).toInt()
                    var topDiff: Int =
                        curY - mRecyclerViewAutoScroller.tmpRect!!.top - mRecyclerViewAutoScroller.recyclerView.paddingTop
                    // Vertical scroll follows the horizontal rules, using top, bottom, height and
                    // vertical padding.
                    dy = if (mRecyclerViewAutoScroller.dragDy < 0 && topDiff < 0) {
                        topDiff
                    } else if (mRecyclerViewAutoScroller.dragDy > 0) {
                        topDiff =
                            curY + mRecyclerViewAutoScroller.selected!!.itemView.height - (mRecyclerViewAutoScroller.recyclerView.height - mRecyclerViewAutoScroller.recyclerView.paddingBottom) + mRecyclerViewAutoScroller.tmpRect!!.bottom
                        if (topDiff > 0) topDiff else 0
                    } else {
                        0
                    }
                } else {
                    dy = 0
                }
                // The callback turns the raw overshoot into this frame's step from the item size
                // and how long auto-scroll has run.
                if (dx != 0) {
                    dx = mRecyclerViewAutoScroller.callback.interpolateOutOfBoundsScroll(
                        mRecyclerViewAutoScroller.recyclerView,
                        mRecyclerViewAutoScroller.selected!!.itemView.width,
                        dx,
                        mScrollDuration
                    )
                }
                if (dy != 0) {
                    dy = mRecyclerViewAutoScroller.callback.interpolateOutOfBoundsScroll(
                        mRecyclerViewAutoScroller.recyclerView,
                        mRecyclerViewAutoScroller.selected!!.itemView.height,
                        dy,
                        mScrollDuration
                    )
                }
                // No scroll is needed, so the start time is reset to the sentinel and the task is
                // not reposted; the next scroll then counts from 0.
                if (0 == dx && 0 == dy) {
                    mRecyclerViewAutoScroller.dragScrollStartTime = Long.MIN_VALUE
                } else {
                    if (mRecyclerViewAutoScroller.dragScrollStartTime == Long.MIN_VALUE) {
                        // The start time is set only on the first scrolling frame, so the duration
                        // keeps growing while the overshoot lasts.
                        mRecyclerViewAutoScroller.dragScrollStartTime = now
                    }
                    mRecyclerViewAutoScroller.recyclerView.scrollBy(dx, dy)
                    val selected = mRecyclerViewAutoScroller.selected
                    if (selected != null) {
                        mRecyclerViewAutoScroller.moveIfNecessary(selected)
                    }
                    // Any pending scrollRunnable is removed and this task is posted for the next
                    // animation frame. It repeats until dx and dy are both 0 or the drag ends.
                    mRecyclerViewAutoScroller.recyclerView.removeCallbacks(mRecyclerViewAutoScroller.scrollRunnable)
                    ViewCompat.postOnAnimation(mRecyclerViewAutoScroller.recyclerView, this)
                }
            }
            13 -> (target as StaggeredGridLayoutManager).invalidateSpanAssignments()
            14 -> {
                (target as ApiConnection).connect()
            }
            15 -> {
                // payload must be an ApiConnection with a non-null client. The disconnect message
                // names the client's class.
                val signOutCallbacks = (target as PendingCall)
                val mgr = signOutCallbacks.payload
                val helper = mgr as ApiConnection
                val client = helper.client!!
                client.disconnect(
                    client.javaClass.name + " disconnecting because it was signed out.",
                )
            }
            16 -> {
                (target as SignInHandler).listener.onConnectionFailed(ConnectionStatus(4))
            }
            else -> {
                // Any taskType not listed above lands here, so target must be a
                // TableChangeTracker.
                val helper = target as TableChangeTracker
                // Holding the read side of closeLock keeps the database from being closed while
                // the log is read.
                val mReadLock = helper.database.closeLock.readLock()
                var invalidatedTablesIds: Set<Int>? = null
                mReadLock.lock()
                try {
                    if (helper.ensureInitialized()) {
                        // compareAndSet lets only one run take a pending refresh. The query is
                        // skipped while the writable database is in a transaction.
                        if (helper.pendingRefresh.compareAndSet(true, false)
                            && !helper.database.openHelper().writableDatabase().inTransaction()
                        ) {
                            val db = helper.database.openHelper().writableDatabase()
                            db.beginTransaction()
                            // The log is read and reset inside one transaction, so flags are never
                            // cleared without their ids being returned.
                            try {
                                invalidatedTablesIds = queryInvalidatedTableIds()
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                            }
                        }
                    }
                } catch (e1: IllegalStateException) {
                    // A closed or failing database is logged and treated as an empty set, so no
                    // observer is notified.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e1)
                    invalidatedTablesIds = emptySet()
                } catch (e1: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e1)
                    invalidatedTablesIds = emptySet()
                } finally {
                    mReadLock.unlock()
                }

                // Observers hear only about a non-empty set. The walk holds the observers lock, so
                // none are added or removed during it.
                invalidatedTablesIds?.takeIf { it.isNotEmpty() }?.let { tableIds ->
                    (target as TableChangeTracker).apply {
                        synchronized(observers) {
                            val iterator = observers.iterator()
                            while (iterator.hasNext()) {
                                (iterator.next().value as ObserverWrapper).notifyInvalidated(tableIds)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects column 0 of every row flagged invalidated = 1; for example, rows for tables 2 and 5
     * give {2, 5}. When any id is found, cleanupStatement runs, and a null statement throws
     * IllegalStateException. Callers run this inside a transaction.
     */
    fun queryInvalidatedTableIds(): Set<Int> {
        val invalidatedTableIds = mutableSetOf<Int>()
        val helper = target as TableChangeTracker
        val cursor = helper.database.query(
            QueryArgs("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
        )
        try {
            while (cursor.moveToNext()) {
                val tableId = cursor.getInt(0)
                invalidatedTableIds.add(tableId)
            }
        } finally {
            // The cursor is closed even when reading throws.
            cursor.close()
        }
        if (invalidatedTableIds.isNotEmpty()) {
            helper.cleanupStatement?.executeUpdateDelete()
                ?: throw IllegalStateException("Required value was null.")
        }
        return invalidatedTableIds
    }
}
