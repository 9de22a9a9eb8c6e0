package B8

import android.app.Activity

import com.peldelin.todolist.plan.wish.data.entity.UserEntity

import i7.LoginCallback

import loginui.LoginLiveData

/**
 * The login screen's side of a channel sign-in ([b] is the screen): the result goes to the
 * screen's state holders, where a success closes the screen (loginui.OnViewClick, kind 3).
 */
class LoginCallbackImpl(@JvmField val b: Activity) : LoginCallback {

    override fun onLogin(user: UserEntity?) {
        if (user != null) {
            LoginLiveData.accountState.i(user)
        }
        LoginLiveData.loginState.i(user != null)
    }
}
