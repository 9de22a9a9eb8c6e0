/*
 * Shows the invite screen: either a logged-in or a logged-out panel, plus the invite code, invite
 * count, invitee list and reward text. onCreate binds the views, picks the first panel through
 * updateLoginState and draws once with updateInviteInfo. updateLoginState also asks
 * InviteRepository for fresh data. That query's callback, the login observer and the refresh
 * buttons all redraw through refreshInviteInfo, which posts updateInviteInfo to the main looper.
 * updateInviteInfo reads InviteRepository once it has loaded, and otherwise falls back to
 * LocalInviteRecord and the stored invite code.
 */
package com.lp.channel.china.invite

import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.adapter.InviteListAdapter
import account.AccountHolder

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.AppContext

import app.base2.BaseActivity

import event.LoginEvents

import host.ViewActions as k_2

import local.LocalInviteRecord

import org.sufficientlysecure.htmltextview.l_2

import util.TextFormat

class InviteActivity : BaseActivity() {

    private var recyclerView: RecyclerView? = null
    var ly_invite_hadlogin: View? = null
    var ly_invite_notlogin: View? = null
    var btn_accept_invite: View? = null
    private var inviteCodeView: TextView? = null
    private var inviteCountView: TextView? = null
    private var rewardTextView: TextView? = null
    var ly_progressing: View? = null
    /**
     * Main-looper handler used by refreshInviteInfo so that view updates from callbacks run on the
     * UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var inviteAdapter: InviteListAdapter? = null

    override fun getView(): View {
        return findViewById<View>(R.id.ch_toolbar_layout)
    }

    /**
     * Defers the redraw to the main looper, so the repository callback in updateLoginState can
     * call it from whatever thread that callback runs on.
     */
    fun refreshInviteInfo() {
        mainHandler.post {
            updateInviteInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ch_activity_invite)
        findViewById<View>(R.id.toolbar_layout)?.let {
            attachView(it, this)
        }
        // These lookups must happen before updateLoginState below, which dereferences both panels
        // with !! and would throw if they were still null.
        ly_invite_hadlogin = findViewById(R.id.ll_had_login)
        ly_invite_notlogin = findViewById(R.id.ll_not_login)
        btn_accept_invite = findViewById(R.id.accept_invite)
        btn_accept_invite?.setOnClickListener {
            InviteAcceptActivity.start(
                this@InviteActivity,
                false
            )
        }
        inviteCodeView = findViewById(R.id.tv_code)
        inviteCountView = findViewById(R.id.tv_count)
        ly_progressing = findViewById(R.id.progress)
        rewardTextView = findViewById(R.id.tv_reward)
        recyclerView = findViewById(R.id.rv)
        inviteAdapter = InviteListAdapter(this@InviteActivity)
        val myInviteBtn = findViewById<View>(R.id.my_invite_list)
        k_2.h(myInviteBtn) {
            refreshInviteInfo()
        }
        findViewById<View>(R.id.find_inviter).setOnClickListener {
            InviteAcceptActivity.start(this@InviteActivity, true)
        }
        recyclerView?.run {
            adapter = inviteAdapter
        }
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@InviteActivity)
        }

        // Counts as logged in only when a provider exists and l_2.i() returns non-null; either way
        // updateLoginState picks the panel.
        AccountHolder.provider.takeIf { AccountHolder.provider != null && l_2.i() != null }?.let {
            updateLoginState(true)
        } ?: run {
            updateLoginState(false)
        }

        // Subscribes to login changes only when a provider exists; each change just redraws from
        // the current data.
        AccountHolder.provider.takeIf { AccountHolder.provider != null }?.let {
            LoginEvents.loginState?.observe(this) {
                refreshInviteInfo()
            }
        }

        // Re-checks login on tap; with no provider the tap does nothing.
        findViewById<View>(R.id.check_login).setOnClickListener {
            AccountHolder.provider?.let {
                updateLoginState(l_2.i() != null)
            }
        }

        findViewById<View>(R.id.refresh_code).setOnClickListener {
            AccountHolder.provider?.let {
                refreshInviteInfo()
            }
        }

        // Draws once immediately from whatever InviteRepository or local storage holds at this
        // point.
        updateInviteInfo()

    }

    /**
     * true shows the logged-in panel and hides the other, and false does the reverse. It then
     * queries InviteRepository with the openid from l_2.j() when a provider exists and that value
     * is non-null. The callback ignores all of its results and only calls refreshInviteInfo.
     */
    fun updateLoginState(isCodeValid: Boolean) {
        if (!isCodeValid) {
            ly_invite_notlogin!!.visibility = View.VISIBLE
            ly_invite_hadlogin!!.visibility = View.GONE
        } else {
            ly_invite_notlogin!!.visibility = View.GONE
            ly_invite_hadlogin!!.visibility = View.VISIBLE
        }

        val info =
            if (AccountHolder.provider != null) l_2.j() else null
        info?.also {
            InviteRepository.queryInviteInfo(it.openid) { load, code, method, url, result ->
                refreshInviteInfo()
            }
        }
    }

    fun updateInviteInfo() {
        if (InviteRepository.isLoaded) {
            // An empty code or list from the repository leaves the previous text and list in place
            // rather than clearing them.
            if (InviteRepository.inviteCode?.isNotEmpty() == true) {
                inviteCodeView!!.text = InviteRepository.inviteCode
            }
            if (InviteRepository.inviteList?.isNotEmpty() == true) {
                inviteAdapter!!.submitList(InviteRepository.inviteList)
            }
            inviteCountView!!.text = getString(R.string.ch_beta_user_invitation_count, InviteRepository.inviteCount)
        } else {
            inviteCountView!!.text = getString(
                R.string.ch_beta_user_invitation_count,
                LocalInviteRecord.getInviteCount()
            )
            // Not loaded from the server yet: show the locally stored invite code.
            val codeView = inviteCodeView!!
            val context = AppContext.context
            var inviteCode: String? = null
            try {
                // A missing key, or any error while reading, leaves inviteCode null, which is then
                // shown as an empty string.
                inviteCode = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                    .getString("invite_code", null)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            codeView.text = inviteCode ?: ""
        }
        // Always uses the local count, even after the repository has loaded: 6 or more gives the
        // yearly text, and fewer passes 7 plus the count to monthsText (2 invites pass 9).
        val reward =
            if (LocalInviteRecord.getInviteCount() >= 6) getString(R.string.ch_beta_user_invitation_reward_year_desc)
            else TextFormat.monthsText(7 + LocalInviteRecord.getInviteCount())
        rewardTextView!!.text = reward
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
