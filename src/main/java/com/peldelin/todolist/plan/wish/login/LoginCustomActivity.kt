/*
 * Sets the activity_login_custom layout as the screen content in onCreate, after the superclass
 * has finished its own creation step.
 */
package com.peldelin.todolist.plan.wish.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.peldelin.todolist.plan.wish.R
import java.util.LinkedHashMap

class LoginCustomActivity : AppCompatActivity() {
    private val viewCache = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_custom)
    }


}
