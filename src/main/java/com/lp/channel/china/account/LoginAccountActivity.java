/*
 * Builds the account login screen. onCreate inflates the layout, styles the login card and sizes
 * the wx and qq cards. It then wires four OnViewClick actions and the agreement links, and finally
 * registers an observer on LoginLiveData.loginState. Root-layout binding and the ActivityHost
 * methods delegate to b_2. Results returned from other activities reach the third-party login
 * handler from a_2.h() only when LoginSession.instance is set, with a LoginCallbackImpl tied to
 * this activity.
 */
package com.lp.channel.china.account;

import viewstyle.ViewHelper;

import loginui.AgreementSpan;
import loginui.LoginLiveData;
import loginui.ObserverWrapper;
import loginui.OnViewClick;

import host.ActivityHost;

import session.LoginSession;

import B8.LoginCallbackImpl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.a_2;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.K_2;

import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.R;

public final class LoginAccountActivity extends AppCompatActivity implements ActivityHost {
    public static final int $stable = 0;
    /**
     * Both view fields are assigned in onCreate and stay null until it has run.
     */
    public View agreementView;
    public CheckBox agreeCheckBox;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final View getRootLayout() {
        // Returns the same rootLayout view that onCreate passes to bindViewTo, and null if called
        // before setContentView.
        return findViewById(R.id.rootLayout);
    }

    @Override
    public final void applyTo(AppCompatActivity activity) {
        b_2.B(this, activity);
    }

    @Override
    public final void applyToView(AppCompatActivity activity, View view, Boolean bool) {
        b_2.E(activity, view, bool);
    }

    /**
     * Called once from onCreate with false as the last argument, where RecAppActivity makes the
     * same b_2.D call with true.
     */
    public final void bindViewTo(View view, AppCompatActivity activity, boolean z) {
        b_2.D(this, view, activity, z);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a session instance the result only reaches the superclass and no login callback
        // is created.
        if (LoginSession.instance != null) {
            a_2.h().onActivityResultThirdLogin(this, requestCode, resultCode, data, new LoginCallbackImpl(this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        bindViewTo(findViewById(R.id.rootLayout), this, false);
        // The holder is kept in token so the observer at the end of onCreate attaches to the same
        // object. Both state holders get i(null) before that observer is registered.
        K_2 token = LoginLiveData.loginState;
        token.i(null);
        LoginLiveData.accountState.i(null);
        this.agreementView = findViewById(R.id.agreementView);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.cbAgree);
        View card = findViewById(R.id.loginCard);
        // The elevation is 12 density units in pixels, so a density of 3.0 gives 36 px.
        card.setElevation(getResources().getDisplayMetrics().density * 12.0f);
        ViewHelper.prepare(card);
        ViewHelper.decorate(card);
        ((TextView) findViewById(R.id.tvAppTitle)).setText(getString(R.string.app_name));
        // Both login cards take three quarters of the screen width
        int cardWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
        // On a 1080 px wide screen the cards are 810 px wide. The cast truncates, so a 1081 px
        // screen also gives 810 px.
        CardView wxCard = (CardView) findViewById(R.id.wxLoginButton);
        ViewGroup.LayoutParams wxLp = wxCard.getLayoutParams();
        wxLp.width = cardWidth;
        wxCard.setLayoutParams(wxLp);
        CardView qqCard = (CardView) findViewById(R.id.qqLoginButton);
        ViewGroup.LayoutParams qqLp = qqCard.getLayoutParams();
        qqLp.width = cardWidth;
        qqCard.setLayoutParams(qqLp);
        // The second OnViewClick argument picks the action: 0 for the primary button, 1 for the wx
        // card, 2 for the qq card and 3 for the loginState observer below.
        host.ViewActions.h(findViewById(R.id.primaryAction), new OnViewClick(this, 0));
        host.ViewActions.h(wxCard, new OnViewClick(this, 1));
        host.ViewActions.h(qqCard, new OnViewClick(this, 2));
        // The qq card goes through ViewActions.C with false only when a login session exists;
        // otherwise it keeps its inflated state.
        if (LoginSession.instance != null) {
            a_2.h();
            host.ViewActions.C(qqCard, false);
        }
        SpannableString spannable = new SpannableString("我已阅读并同意《隐私政策》和《用户协议》");
        // Counting from 0, the first 《 sits at index 7, so 7..13 covers 《隐私政策》 and 14..20 covers
        // 《用户协议》, with exclusive ends. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Any change to the text
        // means recounting both ranges.
        spannable.setSpan(new AgreementSpan(this, 0), 7, 13, 33);
        spannable.setSpan(new AgreementSpan(this, 1), 14, 20, 33);
        TextView tvAgreement = (TextView) findViewById(R.id.tvAgreement);
        if (tvAgreement != null) {
            tvAgreement.setText(spannable);
        }
        if (tvAgreement != null) {
            // LinkMovementMethod makes the spans respond to taps. A highlight colour of 0 is
            // transparent, so a tapped link shows no highlight box.
            tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (tvAgreement != null) {
            tvAgreement.setHighlightColor(0);
        }
        // Index 3 is the reaction to loginState changes, wrapped in an ObserverWrapper before
        // registration.
        OnViewClick onViewClick = new OnViewClick(this, 3);
        token.e(this, new ObserverWrapper(onViewClick, 0, false));
    }
}
