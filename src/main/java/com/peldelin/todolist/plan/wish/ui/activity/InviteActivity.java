/*
 * Shows the logged-in user's invite code, the invited users and their count, and a remaining-count
 * tip, and lets the user enter another person's code in a dialog. refreshLoginState picks the
 * logged-in or logged-out view and calls loadInviteCode. loadInviteCode asks InviteCodeApi for
 * data by openid, and updateInviteInfo then reads InviteCodeApi's static fields to fill the views.
 * Before the first successful load, updateInviteInfo falls back to a saved preference for the
 * code. UI work from network callbacks goes through mainHandler.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.ui.adapter.InviteListAdapter;

import utils.PrefsHelper;
import utils.InviteCancelListener;
import utils.InviteConfirmListener;

import account.InviteCodeApi;
import account.LoginManager;
import app.base2.BaseActivity;
import helper.InviteCodeInputHandler;
import helper.ShowToastTask;
import toast.ToastUtils;

public class InviteActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public View loggedInView;
    public View loggedOutView;
    public View inviteButton;
    public TextView inviteCodeText;
    public TextView invitedCountText;
    public View loadingView;
    /**
     * Bound to the main looper, so views can be updated from runnables posted on any thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RecyclerView inviteList;
    public InviteListAdapter inviteAdapter;
    public TextView remainingCountText;

    /**
     * A null user means logged out. loadInviteCode is called in both cases and returns at once
     * when nobody is logged in.
     */
    public final void refreshLoginState(UserEntity loginUser) {
        if (loginUser == null) {
            loggedOutView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        } else {
            loggedOutView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
        }

        loadInviteCode();
    }

    /**
     * InviteCodeApi.loaded decides between fetched data and the local fallback. An empty fetched
     * code or user list leaves the previous text or list on screen instead of clearing it.
     */
    public final void updateInviteInfo() {
        if (InviteCodeApi.loaded) {
            if (InviteCodeApi.inviteCode != null && InviteCodeApi.inviteCode.length() > 0) {
                inviteCodeText.setText(InviteCodeApi.inviteCode);
            }
            if (InviteCodeApi.invitedUsers != null && InviteCodeApi.invitedUsers.size() > 0) {
                inviteAdapter.submitList(InviteCodeApi.invitedUsers);
            }
            // The count is joined into the text, so an invitedCount of 3 shows the prefix, then 3,
            // then the suffix.
            invitedCountText.setText("已邀请" + InviteCodeApi.invitedCount + "位");
        }else{

            invitedCountText.setText("已邀请" + androidx.navigation.b_2.d0()+ "位");
            // A missing saved code is shown as an empty string rather than null.
            String savedCode = PrefsHelper.getString(HabitsApplication.instance, "UserInfo", "invite_code");
            inviteCodeText.setText(savedCode == null ? "" : savedCode);
        }

        // 更新提示文字
        String inviteTipStr = androidx.navigation.b_2.d0() >= 6 ? "无" : "" + androidx.navigation.b_2.b0();
        remainingCountText.setText(inviteTipStr);
    }

    /**
     * Does nothing without a logged-in user, so the callbacks below never fire and the loading
     * view stays as it was.
     */
    public final void loadInviteCode() {
        UserEntity loginUser = LoginManager.instance.currentUser.d();
        if (loginUser == null) {
            return;
        }

        InviteCodeApi.fetchInviteInfo(loginUser.getOpenid(), new InviteCodeApi.Callback() {
            @Override
            public void onSuccess() {
                // Both hideLoading and updateInviteInfo are posted to the main looper, because
                // this callback may arrive off the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        updateInviteInfo();
                    }
                });
            }

            @Override
            public void onError(String error) {
                // These can be called straight from the callback because hideLoading and showToast
                // each post their own work to mainHandler.
                hideLoading();
                showToast(error);
            }
        });
    }

    /**
     * Guard for the invite and refresh buttons: with no user it shows a long toast and returns
     * false, so the action is skipped.
     */
    public static boolean checkLoggedIn(InviteActivity inviteActivity) {
        UserEntity loginUser = LoginManager.instance.currentUser.d();
        if (loginUser == null) {
            ToastUtils.makeText(inviteActivity, "操作前请先登录账号", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before refreshLoginState and updateInviteInfo run further down,
        // since both write to them right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        loggedInView = findViewById(R.id.logged_in_view);
        loggedOutView = findViewById(R.id.logged_out_view);
        inviteButton = findViewById(R.id.invite_button);
        inviteCodeText = findViewById(R.id.invite_code);
        invitedCountText = findViewById(R.id.invited_count);
        loadingView = findViewById(R.id.loading_view);
        remainingCountText = findViewById(R.id.remaining_count);

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLoggedIn(InviteActivity.this)) {
                    // The same handler instance goes to both the confirm and cancel listeners, so
                    // both buttons act on one input session.
                    final InviteCodeInputHandler inviteDialog = new InviteCodeInputHandler(InviteActivity.this);

                    // Dialog视图
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogLayout = inflater.inflate(R.layout.dialog_invite_edit, null);

                    final AppCompatEditText editText = dialogLayout.findViewById(R.id.editText);
                    editText.setHint("请填入邀请码");
                    editText.requestFocus();

                    AlertDialog.Builder builder = new AlertDialog.Builder(InviteActivity.this);
                    builder.setTitle(R.string.dialog_invite_title);
                    builder.setView(dialogLayout);
                    builder.setPositiveButton(R.string.dialog_btn_ok, new InviteConfirmListener(inviteDialog, editText));
                    builder.setNegativeButton(R.string.dialog_btn_cancel, new InviteCancelListener(inviteDialog));
                    Dialog dialog = builder.create();
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the input
                    // method, so the keyboard can open for the edit text that was given focus
                    // above.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.show();
                }
            }
        });

        inviteList = findViewById(R.id.invite_list);
        // The adapter must exist before the updateInviteInfo call at the end of onCreate, which
        // can submit a list to it.
        inviteAdapter = new InviteListAdapter(this);

        findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLoggedIn(InviteActivity.this)) {
                    // The loading view shown here is hidden only when a load callback calls
                    // hideLoading.
                    loadingView.setVisibility(View.VISIBLE);
                    loadInviteCode();
                }
            }
        });

        inviteList.setAdapter(inviteAdapter);
        inviteList.setLayoutManager(new LinearLayoutManager(this));


        UserEntity loginUser = LoginManager.instance.currentUser.d();
        refreshLoginState(loginUser);
        // The observer is handed over only when nobody is logged in at start. Its onChanged
        // re-runs refreshLoginState with the new user, so a login finished on the login screen can
        // switch the views and trigger a load.
        if (loginUser == null) {
            LoginManager.instance.currentUser.f(this, new Observer<UserEntity>() {
                @Override
                public void onChanged(final UserEntity loginUser) {
                    refreshLoginState(loginUser);
                }
            });
        }

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent mainIntent = new Intent(InviteActivity.this, ThirdLoginActivity.class);
                startActivity(mainIntent);
            }
        });

        findViewById(R.id.btn_copy_invite_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the fetched InviteCodeApi.inviteCode, not the text on screen; a code
                // shown only from the saved preference leads to the failure toast.
                if (InviteCodeApi.inviteCode != null && InviteCodeApi.inviteCode.length() > 0) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", InviteCodeApi.inviteCode);
                    clipboard.setPrimaryClip(clip);

                    mainHandler.post(new ShowToastTask(InviteActivity.this, "已复制到粘贴板"));
                }else{
                    showToast("未成功加载邀请码，请稍后重试!");
                }
            }
        });


        // Fills the views at once with whatever is already cached or saved, before any fetch
        // started above returns.
        updateInviteInfo();
    }

    @Override
    public View getView() {
        return findViewById(R.id.invite_root);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }


    /**
     * Can be called from any thread, because the visibility change is posted to the main looper.
     */
    public final void hideLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The toast is skipped once the activity is finishing, and any exception thrown while creating
     * or showing it is swallowed.
     */
    public final void showToast(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                try {
                    ToastUtils.makeText(InviteActivity.this, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });
    }
}
