/*
 * Shows the subscription offer screen and keeps it in step with the purchase repository and the
 * stored GoogleUser rows. onCreate inflates activity_vip and checks that every required child view
 * exists. It then packs them into a VipBinder, and only after that registers click handlers and
 * observers, so binder is set before any of them can fire. updateContentState, showOffline and
 * setVipState only switch visibility and text on binder's views, while finishRestore goes through
 * postUiUpdate. isNetworkConnected and postUiUpdate share one main-thread Handler, so the work
 * they post runs later on the UI thread and not inside the calling method.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import analytics.Analytics
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton
import com.lp.common.core.view.WaitingProgressView
import androidx.core.view.ViewCompat as ViewCompatBridge
import app.ui.ItemView
import data.DataState
import app.binding.VipBinder
import app.dialog.habit.VipClickHandler
import app.dialog.habit.VipObserver
import app.dialog.habit.VipUiRunnable
import app.adapter.ActivityHost
import app.task.TaskRunnable
import store.ProductRepository
import app.habits.background.BackgroundTaskCallable
import tasks.InsetsListener

class VipActivity : ActivityHost(), ItemView {
    /**
     * Assigned once in onCreate after all child views are found. getView, updateContentState,
     * showOffline and setVipState all read it, so calling them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binder: VipBinder

    /**
     * Built with the no-argument constructor while the activity is being constructed on the main
     * thread, so it posts to the main looper. isNetworkConnected and postUiUpdate both use it.
     */
    val handler = Handler()

    override fun bindView(view: View, host: ActivityHost) {
        c_2.G(host, view, null)
    }

    /**
     * Reads binder, so it is valid only once onCreate has built the VipBinder.
     */
    override fun getView(): View = this.binder.contentView

    override fun setListener2(host: ActivityHost) {
        c_2.x(this, host)
    }

    /**
     * Returns true when either the mobile or the Wi-Fi NetworkInfo reports connected. A null
     * NetworkInfo, as for a network type the device lacks, counts as not connected. For example,
     * mobile null and Wi-Fi connected gives true and posts nothing. Both disconnected posts the
     * connect_network_error text and returns false at once, before that message is handled.
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            this.getSystemService("connectivity") as ConnectivityManager
        // mWifi holds the TYPE_MOBILE info; the Wi-Fi lookup follows below.
        val mWifi =
            connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val isGprsConnected = if (mWifi != null && mWifi.isConnected()) true else false
        val connectivityManager2 =
            this.getSystemService("connectivity") as ConnectivityManager
        val wifi = connectivityManager2.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val isWifiConnected = if (wifi != null && wifi.isConnected()) true else false
        val isConnected = isGprsConnected || isWifiConnected
        if (!isConnected) {
            // The string is resolved now, but the TaskRunnable with code 7 that carries it runs on
            // a later turn of the main looper.
            val errorText = this.resources.getString(R.string.connect_network_error)
            handler.post(TaskRunnable(this, 7, errorText))
        }
        return isConnected
    }

    fun postUiUpdate() {
        // Only posts. VipUiRunnable runs after the current main-thread message finishes, whichever
        // thread calls postUiUpdate.
        handler.post(VipUiRunnable(this, 0))
    }

    /**
     * Switches between two states in which exactly one view of each pair is visible. true hides
     * placeholderView and spinnerView (8 is View.GONE) and shows dataView and resultView (0 is
     * View.VISIBLE); false does the reverse.
     */
    fun updateContentState(isLoaded: Boolean) {
        if (isLoaded) {
            this.binder.placeholderView.setVisibility(8)
            this.binder.dataView.setVisibility(0)
            this.binder.spinnerView.setVisibility(8)
            this.binder.resultView.setVisibility(0)
        } else {
            this.binder.dataView.setVisibility(8)
            this.binder.placeholderView.setVisibility(0)
            this.binder.resultView.setVisibility(8)
            this.binder.spinnerView.setVisibility(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so nothing is attached yet; setContentView below attaches the
        // root.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_vip, null, false)
        // Every required child view must exist; i holds the id checked last
        var i = R.id.card_layout
        // Each level stores its id in i before looking the view up, so the first missing view ends
        // the chain with i still naming it.
        if ((f_2.o(view, R.id.card_layout) as ConstraintLayout?) != null) {
            i = R.id.duration_tip_view
            val textView = f_2.o(view, R.id.duration_tip_view) as TextView?
            if (textView != null) {
                i = R.id.feature_tip
                val textView2 = f_2.o(view, R.id.feature_tip) as TextView?
                if (textView2 != null) {
                    i = R.id.feature_title_view
                    // This id, like card_layout, legal_description_view, legal_view,
                    // options_container, scroll_view, unit_view and vip_tv_progress, is only
                    // checked for presence and is not passed to VipBinder.
                    if ((f_2.o(view, R.id.feature_title_view) as TextView?) != null) {
                        i = R.id.header_view
                        val constraintLayout = f_2.o(view, R.id.header_view) as ConstraintLayout?
                        if (constraintLayout != null) {
                            i = R.id.iv_close
                            val circleIconButton = f_2.o(view, R.id.iv_close) as CircleIconButton?
                            if (circleIconButton != null) {
                                i = R.id.legal_container
                                val constraintLayout2 = f_2.o(view, R.id.legal_container) as ConstraintLayout?
                                if (constraintLayout2 != null) {
                                    i = R.id.legal_description_view
                                    if (f_2.o(view, R.id.legal_description_view) != null) {
                                        i = R.id.legal_view
                                        if ((f_2.o(view, R.id.legal_view) as LinearLayout?) != null) {
                                            i = R.id.legal_view_wrap
                                            val constraintLayout3 = f_2.o(view, R.id.legal_view_wrap) as ConstraintLayout?
                                            if (constraintLayout3 != null) {
                                                i = R.id.options_container
                                                if ((f_2.o(view, R.id.options_container) as LinearLayout?) != null) {
                                                    i = R.id.placeholder_view
                                                    val waitingProgressView = f_2.o(view, R.id.placeholder_view) as WaitingProgressView?
                                                    if (waitingProgressView != null) {
                                                        i = R.id.scroll_view
                                                        if ((f_2.o(view, R.id.scroll_view) as ScrollView?) != null) {
                                                            i = R.id.tv_price_view
                                                            val textView3 = f_2.o(view, R.id.tv_price_view) as TextView?
                                                            if (textView3 != null) {
                                                                i = R.id.tv_purchase
                                                                val textView4 = f_2.o(view, R.id.tv_purchase) as TextView?
                                                                if (textView4 != null) {
                                                                    i = R.id.tv_restore_purchase
                                                                    val textView5 = f_2.o(view, R.id.tv_restore_purchase) as TextView?
                                                                    if (textView5 != null) {
                                                                        i = R.id.tv_subscribe
                                                                        val textView6 = f_2.o(view, R.id.tv_subscribe) as TextView?
                                                                        if (textView6 != null) {
                                                                            i = R.id.tv_subscribe_error
                                                                            val textView7 = f_2.o(view, R.id.tv_subscribe_error) as TextView?
                                                                            if (textView7 != null) {
                                                                                i = R.id.unit_view
                                                                                if ((f_2.o(view, R.id.unit_view) as TextView?) != null) {
                                                                                    i = R.id.vip_progress_bar
                                                                                    val progressBar = f_2.o(view, R.id.vip_progress_bar) as ProgressBar?
                                                                                    if (progressBar != null) {
                                                                                        i = R.id.vip_tv_progress
                                                                                        if ((f_2.o(view, R.id.vip_tv_progress) as TextView?) != null) {
                                                                                            i = R.id.vip_tv_upgrade
                                                                                            val textView9 =
                                                                                                f_2.o(view, R.id.vip_tv_upgrade) as TextView?
                                                                                            if (textView9 != null) {
                                                                                                // The layout's root must be a ConstraintLayout,
                                                                                                // otherwise this cast throws ClassCastException.
                                                                                                val root = view as ConstraintLayout
                                                                                                // Arguments are positional and most share the type
                                                                                                // TextView, so swapping two of them still compiles
                                                                                                // but binds the wrong view.
                                                                                                this.binder = VipBinder(root, textView, textView2, constraintLayout, circleIconButton,
                                                                                                    constraintLayout2, constraintLayout3, waitingProgressView,
                                                                                                    textView3, textView4, textView5, textView6, textView7,
                                                                                                    progressBar, textView9)
                                                                                                // The root is attached here, before any listener or
                                                                                                // observer below is registered.
                                                                                                this.setContentView(root)
                                                                                                c_2.G(this, binder.root, true)
                                                                                                ViewCompatBridge.setOnApplyWindowInsetsListener(binder.closeButton, InsetsListener(11, this))
                                                                                                Analytics.logScreen("VIPActivity")
                                                                                                f_2.l(binder.closeButton, VipClickHandler(this, 0))
                                                                                                DataState.initialize()
                                                                                                f_2.E(binder.headerView)
                                                                                                f_2.E(binder.legalContainer)
                                                                                                // INVISIBLE, unlike GONE, keeps priceView's space in
                                                                                                // the layout while progressView is shown.
                                                                                                // showOffline later hides progressView when the
                                                                                                // offerings fail.
                                                                                                binder.priceView.visibility = View.INVISIBLE
                                                                                                binder.progressView.visibility = View.VISIBLE
                                                                                                DataState.initialize()
                                                                                                // Both purchaseState and offeringsError come from
                                                                                                // the shared ProductRepository.instance and are tied
                                                                                                // to this activity as owner.
                                                                                                ProductRepository.instance.purchaseState.e(this, VipObserver(this, 0))
                                                                                                // The emitted value is ignored: every emission
                                                                                                // delivered to this observer calls showOffline.
                                                                                                ProductRepository.instance.offeringsError.observe(this) { showOffline() }
                                                                                                f_2.l(binder.closeButton, VipClickHandler(this, 1))
                                                                                                f_2.l(binder.tvRestorePurchase, VipClickHandler(this, 3))
                                                                                                f_2.l(binder.tvSubscribe, VipClickHandler(this, 2))
                                                                                                DataState.initialize()
                                                                                                f_2.x(binder.legalView)
                                                                                                val userDao = HabitsDataBase.getInstance().googleUserDao()
                                                                                                // The cast needs the DAO's database to be
                                                                                                // HabitsDataBase_Impl. Room's
                                                                                                // InvalidationTracker.createLiveData re-runs the
                                                                                                // callable, which carries the query selecting all
                                                                                                // GoogleUser rows, whenever the GoogleUser table
                                                                                                // changes. As a result, VipObserver with code 1
                                                                                                // receives fresh rows after each write while this
                                                                                                // activity observes.
                                                                                                val query = c_2.a(0, "SELECT * FROM 'GoogleUser'")
                                                                                                (userDao.database as HabitsDataBase_Impl).invalidationTracker
                                                                                                    .createLiveData(arrayOf("GoogleUser"), false, BackgroundTaskCallable(userDao, 7, query))
                                                                                                    .observe(this, VipObserver(this, 1))
                                                                                                return
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null. getResourceName turns i into its
        // resource name; for example, a missing tv_purchase is reported by that name, and none of
        // the later ids are looked up.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /** A purchase failed (its message is already shown): the offers are shown again instead of the spinner. */
    fun onPurchaseFailed() = updateContentState(true)

    /** The offerings could not be fetched: the spinners stop and the offline message is shown. */
    fun showOffline() {
        // Both spinners become GONE. tvSubscribeError only gets its text here, so it shows only if
        // its visibility already allows it.
        this.binder.progressView.visibility = View.GONE
        this.binder.loadingView.visibility = View.GONE
        this.binder.tvSubscribeError.text = getString(R.string.connect_network_error)
    }

    /** A purchase restore ended (found, not found or failed): the waiting view shown meanwhile goes. */
    fun finishRestore() {
        // Defers to postUiUpdate, so VipUiRunnable runs on the main thread after the current
        // message, not during this call.
        postUiUpdate()
    }

    /** The signed-in user's VIP state (GoogleUser.userType "V"): a VIP sees the upgraded note, anyone else the subscribe button. */
    fun setVipState(isVip: Boolean) {
        // The two views are always set to opposite states, and GONE frees the space of the hidden
        // one.
        binder.upgradeView.visibility = if (isVip) View.VISIBLE else View.GONE
        binder.tvSubscribe.visibility = if (isVip) View.GONE else View.VISIBLE
    }
}
