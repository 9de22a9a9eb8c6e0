package i7

import com.peldelin.todolist.plan.wish.data.entity.UserEntity

/** The end of a channel sign-in: [user] is the signed-in account, or null when the login failed. */
fun interface LoginCallback {
    fun onLogin(user: UserEntity?)
}
