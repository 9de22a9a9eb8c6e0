package I6

import account.LoginManager

import android.util.Log

import com.huawei.hms.support.hwid.result.AuthHuaweiId

import i7.LoginCallback

import O8.RequestCallback

/**
 * The server's answer to a Huawei account's login: as for every server login, the answer makes
 * the account the signed-in user (account.LoginManager.signIn); [callback] hears the result.
 */
class ThirdLoginResultCallback(
    private val callback: LoginCallback,
    private val account: AuthHuaweiId
) : RequestCallback {

    override fun onSuccess(body: String) {
        callback.onLogin(LoginManager.instance.signIn(body, account.getDisplayName(), ""))
    }

    override fun onFailure(e: Exception) {
        Log.e("lphw", "login failed", e)
        callback.onLogin(null)
    }
}
