package com.lp.channel.china

import android.app.Activity
import android.content.Intent

import i7.LoginCallback

/**
 * The China channel's handle (held by session.LoginSession while a channel's session is open):
 * what a channel adds to the shared screens. Each member is a do-nothing default that a channel
 * (com.lp.channel.hw.HWHandle for Huawei) overrides where it has work.
 */
open class ChinaHandle {

    open fun getChannleName(): String = ""

    open fun isHW(): Boolean = false

    open fun isFromCHStore(): Boolean = false

    /** Runs once the user has accepted the privacy agreement. */
    open fun onInitDiffAfterUserAgree(activity: Activity) {
    }

    /** The login screen's main button: starts the channel's own sign-in. */
    open fun loginHW(activity: Activity) {
    }

    /** The login screen's activity result: the channel's sign-in answer, logged in through [callback]. */
    open fun onActivityResultThirdLogin(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: LoginCallback
    ) {
    }
}
