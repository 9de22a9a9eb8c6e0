/*
 * Shows a long text page in a WebView built in code and added to contentFrameLayout, with the
 * CONTENT_TYPE extra choosing between the POLICY_USER and POLICY_PRIVACY branches. The back button
 * goes through ClickRouter and the system back press through CallbackDispatcher. onDestroy
 * empties, detaches and destroys the WebView.
 */
package com.peldelin.todolist.plan.wish.feature.privacy

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.u_2
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.ActivityHost
import app.backup.BackupHelper
import app.click.ClickRouter
import app.habits.dao.UiUtils
import app.ui.ItemView
import app.util.CallbackDispatcher
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.R
import java.util.Locale
import web.PageWebViewClient

class OnlineLongTextPageActivity : ActivityHost(), ItemView {
    companion object {
        const val DEFAULT_INT = 0
    }

    var webView: WebView? = null
    var container: FrameLayout? = null
    /**
     * Overwritten by the CONTENT_TYPE extra in onCreate, which may be null; a null or unknown type
     * loads no page.
     */
    var contentType: String? = "POLICY_PRIVACY"

    override fun getView(): View? {
        return findViewById(R.id.main)
    }

    override fun bindView(
        listener: View,
        activityListener: ActivityHost,
    ) {
        c_2.G(activityListener, listener, null)
    }

    override fun setListener2(listener: ActivityHost) {
        c_2.x(this, listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        val mainView = findViewById<ConstraintLayout>(R.id.main)
        mainView.setBackgroundColor(BackupHelper.getColorSafe(R.color.nav_history_Background_color))
        c_2.F(this, mainView, this, false)
        contentType = intent.getStringExtra("CONTENT_TYPE")
        container = findViewById(R.id.contentFrameLayout)
        val backImageView = findViewById<View>(R.id.back_ImageView)
        backImageView.setBackgroundResource(R.drawable.bg_icon)
        backImageView.setOnClickListener(
            ClickRouter(
                22,
                this,
            ),
        )

        // Must follow the container lookup above, because initializeWebView adds the new view to
        // container, and must come before the loads, which use webView!!.
        initializeWebView()
        if (contentType != null && contentType == "POLICY_USER") {
            UiUtils.getGoogleHandle()
            webView!!.loadUrl("")
        } else if (contentType != null && contentType == "POLICY_PRIVACY") {
            UiUtils.getGoogleHandle()
            webView!!.loadUrl("")
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this,
            u_2(
                0,
                CallbackDispatcher(27, this),
            ),
        )

        val connectivityManager =
            getSystemService(
                CONNECTIVITY_SERVICE,
            ) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // On a mobile or Wi-Fi network onCreate returns below. getGoogleHandle at the end runs
        // only with no active network or another network type.
        if (networkInfo != null) {
            when (networkInfo.type) {
                ConnectivityManager.TYPE_MOBILE -> {
                    // A mobile network may carry no extra info (as the privacy page allows for).
                    val extraInfo = networkInfo.extraInfo
                    extraInfo?.lowercase(Locale.getDefault()).equals("cmnet")
                    return
                }

                ConnectivityManager.TYPE_WIFI -> {
                    return
                }
            }
        }
        UiUtils.getGoogleHandle()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initializeWebView() {
        webView =
            WebView(this).apply {
                settings.apply {
                    // DOM storage, JavaScript and network images are all enabled for the loaded
                    // page.
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    blockNetworkImage = false
                }
                webViewClient = PageWebViewClient(1)
            }
        container!!.addView(webView)
    }

    override fun onDestroy() {
        webView?.apply {
            // Loads a blank page first so the current content stops, then clears history and
            // detaches the view before destroy.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            tag = null
            clearHistory()
            (parent as ViewGroup).removeView(this)
            destroy()
        }
        // Cleared so nothing reaches the destroyed view after this point.
        webView = null
        super.onDestroy()
    }
}
