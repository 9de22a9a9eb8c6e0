package D6

import android.view.View

import com.lp.channel.china.account.LoginAccountActivity

/**
 * Posted on the login screen once the channel's sign-in has answered: kind 1 (the one kind
 * used) dismisses the agreement line, which has been accepted, while the server login runs.
 */
class DismissRunnable(private val activity: LoginAccountActivity, private val kind: Int) : Runnable {

    override fun run() {
        if (kind == 1) {
            activity.agreementView?.visibility = View.GONE
        }
    }
}
