/*
 * Shows the page whose address arrives in the intent extra "URL" inside a WebView that is built in
 * code and added to the webContainer frame. onCreate sets the layout, makes both the on-screen
 * back button and the system back press close the screen, then checks the active network and shows
 * a warning toast when there is none or it is neither mobile nor Wi-Fi. onDestroy blanks, detaches
 * and destroys the WebView and clears the field, so webView is non-null only between onCreate and
 * onDestroy.
 */
package com.lp.common.uimodule.web

import com.peldelin.todolist.plan.wish.R
import app.adapter.ActivityHost
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import client.WebClient
import com.bumptech.glide.c_2
import app.backup.BackupHelper
import java.util.Locale
import app.toast.ToastHelper
import app.ui.ItemView

class SimpleWebActivity : ActivityHost(), ItemView {

    var webView: WebView? = null
    private var webContainer: FrameLayout? = null

    override fun getView(): View? =
        findViewById(R.id.maskProgress)

    override fun bindView(contentView: View, activityHost: ActivityHost) {
        c_2.G(activityHost, contentView, null)
    }

    override fun setListener2(activityHost: ActivityHost) {
        c_2.x(this, activityHost)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_coop)
        val root: ConstraintLayout = findViewById(R.id.maskProgress)
        root.setBackgroundColor(BackupHelper.getColorSafe(R.color.splash_background))
        c_2.F(this, root, this, false)
        // May be null, in which case nothing is loaded and the WebView stays blank.
        val url = intent.getStringExtra("URL")

        webContainer = findViewById(R.id.webContainer)

        // 返回按钮
        val btnBack = findViewById<View>(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }

        // 创建 WebView（代码创建）
        webView = WebView(this).apply {
            // DOM storage and JavaScript are switched on and network images are allowed, for pages
            // that rely on them.
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            settings.blockNetworkImage = false
            webViewClient = WebClient(0)
        }

        // The container now holds the WebView, which is why onDestroy removes it from its parent
        // before destroying it.
        webContainer!!.addView(webView)

        // 加载 URL
        url?.let { webView!!.loadUrl(it) }

        // 返回键事件
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetworkInfo

        // A null network means no connection, which falls through to the toast; the mobile and
        // Wi-Fi branches show nothing.
        if (net != null && net.type == ConnectivityManager.TYPE_MOBILE) {
            // 移动网络接入
            val apn = net.extraInfo?.lowercase(Locale.getDefault())
            "cmnet" == apn
        } else if (net != null && net.type == ConnectivityManager.TYPE_WIFI) {
            // 表示为wifi接入
        } else {
            // 表示当前没有网络连接, 或无法连接。
            ToastHelper.showWarnWithFlag("网络不佳，请检查网络", true)
        }

    }

    override fun onDestroy() {
        webView?.let {
            // Loading empty HTML first replaces the current page before the view is detached and
            // destroyed.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.tag = null
            it.clearHistory()
            // The cast expects the view to still be attached, normally to webContainer from
            // onCreate.
            val parent = it.parent as ViewGroup
            parent.removeView(it)
            it.destroy()
            webView = null
        }
        super.onDestroy()
    }

}
