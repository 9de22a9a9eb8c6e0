/*
 * Adds Huawei ID sign-in to the China channel handler, then logs the user in to the app server.
 * loginHW opens the Huawei sign-in screen, asking for an ID token, and tags the request with
 * REQUEST_CODE_SIGN_IN. The host activity must pass its activity result to
 * onActivityResultThirdLogin, which checks that same code. On success, thirdLoginHW sends the
 * account fields through HttpUtil, and the reply goes to a ThirdLoginResultCallback that wraps the
 * caller's callback.
 */
package com.lp.channel.hw

import B8.LoginCallbackImpl

import O8.RequestCallback

import android.app.Activity
import android.content.Intent
import android.util.Log

import b1.AppInfo

import com.huawei.hms.common.ApiException
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import com.lp.channel.china.ChinaHandle
import com.lp.channel.china.account.LoginAccountActivity

import i7.LoginCallback

import java.util.HashMap

import D6.DismissRunnable

import I6.ThirdLoginResultCallback

import e1.HttpUtil

class HWHandle : ChinaHandle() {
    /**
     * Links the request started in loginHW to the result check in onActivityResultThirdLogin;
     * results carrying any other request code are ignored.
     */
    private val REQUEST_CODE_SIGN_IN = 8888

    override fun getChannleName(): String {
        return "HW"
    }

    override fun isHW(): Boolean {
        return true
    }

    override fun isFromCHStore(): Boolean {
        return true
    }

    override fun onInitDiffAfterUserAgree(activity: Activity) {
        initHW(activity)
    }

    private fun initHW(activity: Activity) {
    }

    override fun loginHW(activity: Activity) {
        val authParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setIdToken().createParams()

        val service = HuaweiIdAuthManager.getService(activity, authParams)
        //构建登录Intent
        val signInIntent: Intent = service.getSignInIntent()
        //业务方自行启动Activity，并覆写onActivityResult方法
        activity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN)
    }

    override fun onActivityResultThirdLogin(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: LoginCallback
    ) {
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            val authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
            if (authHuaweiIdTask.isSuccessful) {
                val huaweiAccount = authHuaweiIdTask.result as AuthHuaweiId

                // Requires the callback to be a LoginCallbackImpl whose b is a
                // LoginAccountActivity, or these casts throw; the dismiss runs on that activity's
                // mainHandler.
                val helper = (callback as LoginCallbackImpl).b as LoginAccountActivity
                helper.mainHandler.post(DismissRunnable(helper, 1))

                thirdLoginHW(
                    huaweiAccount,
                    ThirdLoginResultCallback(callback, huaweiAccount)
                )

            } else {
                val e = authHuaweiIdTask.exception
                // Only the status code is logged; the callback is not called on this path, and the
                // cast expects the task's exception to be an ApiException.
                Log.e("lphw", "sign in failed : " + (e as ApiException).statusCode)
            }
        }
    }

    fun thirdLoginHW(authHuaweiId: AuthHuaweiId, callback: RequestCallback) {
        val param: MutableMap<String, Any> = HashMap()
        // The server's openId field is filled from the account's union ID.
        param["openId"] = authHuaweiId.getUnionId()
        param["nickName"] = authHuaweiId.getDisplayName()
        param["headImgUrl"] = ""
        param["versionCode"] = HttpUtil.q(AppInfo.c)

        HttpUtil.t("http://app.example/user/login", param, callback)
    }



}
