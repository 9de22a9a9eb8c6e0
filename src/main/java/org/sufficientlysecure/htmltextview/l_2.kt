package org.sufficientlysecure.htmltextview

import account.LoginManager
import com.peldelin.todolist.plan.wish.data.entity.UserEntity

/**
 * The China invite screen's reads of the signed-in account under this short name (no HtmlTextView
 * class): i = the signed-in account, null while nobody is signed in; j = its info, whose openid the
 * invite query sends (the same account).
 */
object l_2 {

    @JvmStatic
    fun i(): UserEntity? = LoginManager.instance.currentUser.d()

    @JvmStatic
    fun j(): UserEntity? = i()
}
