package event

import account.LoginManager
import androidx.lifecycle.q_2
import com.peldelin.todolist.plan.wish.data.entity.UserEntity

/** The login state that the China channel's screens observe: the signed-in account (null: nobody). */
object LoginEvents {

    /** The same holder as LoginManager.instance.currentUser; a sign-in or sign-out sets it. */
    @JvmField
    val loginState: q_2<UserEntity> = LoginManager.instance.currentUser
}
