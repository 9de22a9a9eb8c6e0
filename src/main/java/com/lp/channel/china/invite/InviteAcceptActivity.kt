package com.lp.channel.china.invite

import account.InviteCodeApi
import account.LoginManager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import app.base2.BaseActivity

import com.peldelin.todolist.plan.wish.R

/**
 * The China invite screen's code entry: the signed-in user types the invitation code that a
 * friend gave and it is sent to the server (InviteCodeApi.acceptInvite, as the built invite
 * screen's dialog does). "Accept invite" and "find inviter" send the same thing, the code of the
 * friend who invited the user, and differ only in their texts; the screen shows the server's answer.
 */
class InviteAcceptActivity : BaseActivity() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var resultView: TextView? = null

    override fun getView(): View = findViewById(R.id.ch_invite_accept_root)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ch_activity_invite_accept)
        val findInviter = intent.getBooleanExtra(EXTRA_FIND_INVITER, false)
        findViewById<TextView>(R.id.ch_invite_accept_title).text = if (findInviter) "找到邀请人" else "接受邀请"
        findViewById<TextView>(R.id.ch_invite_accept_desc).text =
            if (findInviter) "填入邀请你的好友的邀请码，关联邀请人" else "填入好友给你的邀请码，接受邀请"
        resultView = findViewById(R.id.ch_invite_accept_result)
        val codeView = findViewById<EditText>(R.id.ch_invite_accept_code)
        findViewById<View>(R.id.ch_invite_accept_submit).setOnClickListener {
            submit(codeView.text?.toString())
        }
    }

    /** Sends [code] for the signed-in user; the answer (or why nothing was sent) shows below. */
    fun submit(code: String?) {
        val user = LoginManager.instance.currentUser.d()
        if (user == null) {
            resultView!!.text = "操作前请先登录账号"
            return
        }
        if (code == null || code.trim().isEmpty()) {
            resultView!!.text = "请填入邀请码"
            return
        }
        InviteCodeApi.acceptInvite(user.openid, code.trim(), object : InviteCodeApi.Callback {
            override fun onSuccess() {
                mainHandler.post { resultView!!.text = "已接受邀请" }
            }

            override fun onError(error: String?) {
                mainHandler.post { resultView!!.text = error }
            }
        })
    }

    companion object {
        const val EXTRA_FIND_INVITER = "find_inviter"

        @JvmStatic
        fun start(context: Context, findInviter: Boolean) {
            context.startActivity(
                Intent(context, InviteAcceptActivity::class.java).putExtra(EXTRA_FIND_INVITER, findInviter)
            )
        }
    }
}
