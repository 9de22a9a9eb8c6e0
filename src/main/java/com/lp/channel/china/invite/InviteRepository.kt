package com.lp.channel.china.invite

import account.InviteCodeApi

import com.peldelin.todolist.plan.wish.util.NetworkHelp

/**
 * The China invite screen's name for the signed-in account's invite info: it hands on to
 * account.InviteCodeApi (the built invite screen's loader), which holds what the server's
 * invitation/invite answer last gave.
 */
object InviteRepository {

    val isLoaded: Boolean
        get() = InviteCodeApi.loaded

    val inviteCode: String?
        get() = InviteCodeApi.inviteCode

    val inviteList: List<String>?
        get() = InviteCodeApi.invitedUsers

    val inviteCount: Int
        get() = InviteCodeApi.invitedCount

    /**
     * Asks the server for [openId]'s invite info. [callback] is told on OkHttp's thread: whether
     * it loaded, the invite code (null on a failure), the request's method and url, and the error
     * text (null on success).
     */
    fun queryInviteInfo(openId: String?, callback: (Boolean, String?, String, String, String?) -> Unit) {
        InviteCodeApi.fetchInviteInfo(openId, object : InviteCodeApi.Callback {
            override fun onSuccess() {
                callback(true, InviteCodeApi.inviteCode, "POST", NetworkHelp.inviteUrl, null)
            }

            override fun onError(error: String?) {
                callback(false, null, "POST", NetworkHelp.inviteUrl, error)
            }
        })
    }
}
