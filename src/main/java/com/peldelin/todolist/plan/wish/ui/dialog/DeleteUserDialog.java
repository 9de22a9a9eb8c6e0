/*
 * Two-step account deletion dialog. The first confirm moves state from 0 to 1, enlarges the window
 * and shows the final warning. The second confirm posts the user's openId and versionCode to
 * cancelAccountUrl. Only when the reply parses with code "200" does it clear seven local DAOs on a
 * ThreadUtils task, then dismiss and finish the host activity. The deleting flag turns repeat
 * confirms into a toast while the request or wipe is pending. resizeWindow keeps the window
 * square, sized from the screen width, and runs on onStart and after each step change.
 */
package com.peldelin.todolist.plan.wish.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.util.NetworkHelp;

import okhttp3.Response;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import com.peldelin.todolist.plan.wish.data.web.RegisterRespDto;
import app.toast.ToastHelper;
import okhttp3.Call;
import okhttp3.Callback;

import i8.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;

import android.support.v4.media.session.ClickUtils;
import account.LoginManager;
import toast.ToastUtils;

public class DeleteUserDialog extends DialogFragment {
    /**
     * 0 is the first confirmation step and 1 the final one. It is set to 1 once and never returns
     * to 0 in this instance.
     */
    public int state = 0;

    public TextView tipText;
    /**
     * Host to finish after deletion. It is null when the no-argument constructor was used, and
     * onSuccess then falls back to getActivity.
     */
    public Activity activity;
    public boolean deleting = false;
    public DeleteUserDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the window a square of screen width × scale, placed 0.95 of the way down to the
     * vertical centre. Example on a 1080×1920 screen: in state 0 the side is 648 and y is
     * 0.5×(1920−648)×0.95 = 604. In state 1 the side is 972 and y is 450. Returns early while no
     * dialog exists.
     */
    public final void resizeWindow() {
        if (getDialog() == null)
            return;

        float scale = 0.6f;
        if (this.state == 1)
            scale = 0.9f;

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();

        lp.gravity = Gravity.TOP;
        lp.y = (int) (0.5f * (getContext().getResources().getDisplayMetrics().heightPixels - getScreenWidth(getContext()) * scale) * 0.95f);
        lp.width = (int) (getScreenWidth(getContext()) * scale);
        lp.height = (int) (getScreenWidth(getContext()) * scale);

        if (dialogWindow != null) {
            dialogWindow.setLayout(lp.width, lp.height);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog do not cancel it, and the fully transparent window background
        // lets the layout's own shape show.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(0));
        View root = inflater.inflate(R.layout.dialog_destory_user, container);


        tipText = root.findViewById(R.id.tv_title);

        root.findViewById(R.id.bt_cancel).setOnClickListener((view -> {
            dismiss();
        }));

        root.findViewById(R.id.bt_sure).setOnClickListener(v -> {
            // Clicks that ClickUtils.isValidClick rejects are ignored.
            if (!ClickUtils.isValidClick(v)) return;
            if (state == 0) {
                if (deleting) {
                    ToastUtils.makeText(HabitsApplication.getAppContext(), HabitsApplication.getAppContext().getString(R.string.error_tip_deleting), 0).show();
                    return;
                } else {
                    state = 1;
                    resizeWindow();
                    tipText.setText(HabitsApplication.getAppContext().getResources().getString(R.string.confirm_destroy_user));

                }
            } else {
                if (deleting) {
                    ToastUtils.makeText(HabitsApplication.getAppContext(), HabitsApplication.getAppContext().getString(R.string.error_tip_deleting), 0).show();
                    return;
                } else {
                    // deleting stays true from the request until the local wipe finishes or the
                    // request fails; until then every confirm only shows a toast.
                    deleting = true;
                    // Request body: the current user's openId plus this app's versionCode.
                    String openId = LoginManager.instance.userLiveData.d().getOpenid();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("openId", openId);
                    params.put("versionCode", NetworkHelp.getVersionCode(HabitsApplication.getAppContext()));
                    NetworkHelp.postJson(NetworkHelp.cancelAccountUrl, params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Clearing the flag lets the user press confirm again to retry after a
                            // network failure.
                            deleting = false;
                            ToastHelper.showError(HabitsApplication.getAppContext().getString(R.string.connect_network_error), false);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            RegisterRespDto answer = null;
                            // try-with-resources closes the body. A non-2xx status, a null body, a
                            // read error or JSON that Gson cannot parse all leave answer null.
                            try (ResponseBody body = response.body()) {
                                if (response.isSuccessful() && body != null) {
                                    answer = new Gson().fromJson(body.string(), RegisterRespDto.class);
                                }
                            } catch (RuntimeException | IOException e) {
                                answer = null;
                            }
                            // The server refuses with its envelope code; the local data then stays.
                            if (answer == null || !"200".equals(answer.getCode())) {
                                deleting = false;
                                ToastHelper.showError(HabitsApplication.getAppContext().getString(R.string.system_error), false);
                                return;
                            }
                            // doInBackground empties the habit, wish, record, group and user
                            // tables, and onSuccess then closes the dialog and the host.
                            ThreadUtils.execute(new ThreadUtils.Task<Object>() {
                                @Override
                                public Object doInBackground() {
                                    HabitsDataBase.getInstance().habitsDao().deleteAll();
                                    HabitsDataBase.getInstance().wishDao().deleteAll();
                                    HabitsDataBase.getInstance().habitsRecordDao().deleteAll();
                                    HabitsDataBase.getInstance().wishRecordDao().deleteAll();
                                    HabitsDataBase.getInstance().habitsGroupDao().deleteAll();
                                    HabitsDataBase.getInstance().wishGroupDao().deleteAll();
                                    HabitsDataBase.getInstance().userDao().deleteAll();
                                    return null;
                                }

                                @Override
                                public void onSuccess(Object bean) {
                                    // The host is read before dismiss, so getActivity is called
                                    // while the dialog is still showing.
                                    Activity host = activity != null ? activity : DeleteUserDialog.this.getActivity();
                                    DeleteUserDialog.this.dismiss();
                                    deleting = false;
                                    if (host != null) host.finish();
                                }
                            });
                        }
                    });
                }

            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the size for the current state each time the dialog starts.
        resizeWindow();
    }

    /**
     * DialogFragment needs a public no-argument constructor for the system to recreate it; an
     * instance built this way has no activity set.
     */
    public DeleteUserDialog() {}
}
