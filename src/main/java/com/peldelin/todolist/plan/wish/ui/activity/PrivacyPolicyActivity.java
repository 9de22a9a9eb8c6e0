/*
 * Shows either the privacy policy or the user agreement in a WebView that is built in code and
 * added to a container. Only a "POLICY_TYPE" extra equal to "POLICY_USER" loads the user
 * agreement; any other value, or none at all, loads the privacy policy. After loading, it checks
 * the active network and shows a toast when none is found. onDestroy takes the WebView down, and
 * the back key moves through web history before leaving the screen.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.util.NetworkHelp;

import app.base2.BaseActivity;
import app.helpers.AppUtils;
import web.PageWebViewClient;

public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * The default value is replaced in onCreate by the intent extra, which may be null.
     */
    public String policyType = "POLICY_PRIVACY";

    public WebView webView;
    public FrameLayout webContainer;

    public static final int NO_OP_FLAG = 0;

    @Override
    public android.view.View getView() {
        return findViewById(R.id.privacy_policy_webview_container);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        policyType = getIntent().getStringExtra("POLICY_TYPE");

        webContainer = (FrameLayout) findViewById(R.id.privacy_policy_webview_container);

        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        webView.setWebViewClient(new PageWebViewClient(0));
        webContainer.addView(webView);

        if (policyType == null || !policyType.equals("POLICY_USER")) {
            webView.loadUrl(NetworkHelp.privacyPolicyUrl);
        } else {
            webView.loadUrl(NetworkHelp.userAgreementUrl);
        }



        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Network code: 1 Wi-Fi, 2 mobile, 3 mobile whose extra info equals "cmnet" ignoring case,
        // -1 no active network or any other type. Only -1 is acted on.
        int netWorkType = -1;
        if (networkInfo != null) {
            int netType = networkInfo.getType();

            if (netType == ConnectivityManager.TYPE_WIFI) {
                netWorkType = 1;
            } else {
                if (netType == ConnectivityManager.TYPE_MOBILE) {

                    // 移动网络可能没有附加信息
                    String extraInfo = networkInfo.getExtraInfo();
                    if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                        netWorkType = 3;
                    } else {
                        netWorkType = 2;
                    }
                }
            }
        }
        if (netWorkType == -1) {
            AppUtils.showToast("网络不佳，请检查网络", true);
        }
    }

    @Override
    public final void onDestroy() {

        if (webView != null) {
            // Loads a blank page and clears history before detaching, then removes the view from
            // its parent before destroy is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes to the previous web page while there is one; otherwise the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
