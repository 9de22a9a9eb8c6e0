/*
 * Account screen that shows either a WeChat login area or the signed-in user's name, type label
 * and avatar, depending on whether the user taken from LoginManager's userLiveData is null.
 * onCreate binds the views and fills them from that user. It registers the WeChat API, wires the
 * clear-data and delete-user buttons, and passes userLiveData.f a callback that redoes the same
 * visibility switch for each UserEntity it is given. The avatar style is an int "headType" kept in
 * the "CustomConfig" preferences, where a stored -1 is read as 0. A radio group both shows that
 * style and writes it, then redraws the avatar through loadHead.
 */
package com.peldelin.todolist.plan.wish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.R;
import com.peldelin.todolist.plan.wish.data.entity.UserEntity;
import com.peldelin.todolist.plan.wish.ui.dialog.DeleteUserDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import utils.PrefsHelper;

import account.LoginManager;
import app.base2.BaseActivity;

public class ThirdLoginActivity extends BaseActivity {
    public View loginLayout, userInfoLayout;
    public ImageView avatarView;
    public TextView typeText, nameText;
    public View clearDataButton;
    /**
     * 解绑按钮
     */
    public View deleteUserButton;
    public IWXAPI wxApi;

    /**
     * Picks the avatar by headType. 0, and any value other than 1 or 2, gives a centre-cropped
     * image from the user's icon URL. 1 adds a circular crop. 2 shows the bundled ic_account_light
     * drawable. With no user, that drawable is shown whatever headType is.
     */
    public static void loadHead(ThirdLoginActivity thirdLoginActivity, int headType) {
        UserEntity user = LoginManager.instance.userLiveData.d();
        if (user == null) {
            com.bumptech.glide.Glide.with(thirdLoginActivity)
                    .load(R.drawable.ic_account_light).into(thirdLoginActivity.avatarView);
            return;
        }

        switch (headType) {

            case 0: {
                com.bumptech.glide.Glide.with(thirdLoginActivity)
                        .load(user.getIconurl()).centerCrop().into(thirdLoginActivity.avatarView);
                break;
            }
            case 1: {
                // Example: headType 1 turns the icon URL image into a round avatar through a
                // CircleCrop bitmap transform.
                com.bumptech.glide.Glide.with(thirdLoginActivity)
                        .load(user.getIconurl()).centerCrop().apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CircleCrop())).into(thirdLoginActivity.avatarView);
                break;
            }
            case 2: {
                com.bumptech.glide.Glide.with(thirdLoginActivity)
                        .load(R.drawable.ic_account_light).into(thirdLoginActivity.avatarView);
                break;
            }
            default: {
                com.bumptech.glide.Glide.with(thirdLoginActivity)
                        .load(user.getIconurl()).centerCrop().into(thirdLoginActivity.avatarView);
                break;
            }
        }
    }

    /**
     * Returns the root of activity_third_login, so it only finds a view once setContentView in
     * onCreate has run.
     */
    @Override
    public View getView() {
        return findViewById(R.id.third_login_root);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        loginLayout = findViewById(R.id.login_layout);
        userInfoLayout = findViewById(R.id.userinfo_layout);
        avatarView = findViewById(R.id.iv_account);
        nameText = findViewById(R.id.tv_name);
        typeText = findViewById(R.id.tv_type);
        clearDataButton = findViewById(R.id.bt_clear);
        deleteUserButton = findViewById(R.id.unbindBt);

        // First fill of the screen. A null user shows only the login area; otherwise only the
        // user-info area is visible.
        UserEntity user = LoginManager.instance.userLiveData.d();
        if (user == null) {
            loginLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            nameText.setText(user.getName());
            // A null type or "C" gives the ordinary-user label; any other value, for example "A",
            // gives the advanced-user label.
            if (user.getUserType() == null || user.getUserType().equals("C"))
                typeText.setText("普通用户");
            else
                typeText.setText("高级用户");

            // This first load always uses the plain centre-cropped URL image. The stored headType
            // is applied only in the userLiveData.f callback below and when a radio button is
            // checked.
            com.bumptech.glide.Glide.with(this)
                    .load(user.getIconurl()).centerCrop().into(avatarView);

            nameText.setText(user.getName());
        }
        // registerApp runs here, before any click on the login area can reach sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a WeChat OAuth request with the snsapi_userinfo scope; WeChat returns the
                // state string unchanged in its reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxApi.sendReq(req);
            }
        });

        clearDataButton.setOnClickListener(new ClearDataClickListener());
        // The dialog receives this activity so it can finish it once the account and local data
        // are deleted.
        deleteUserButton.setOnClickListener(view -> {
            new DeleteUserDialog(this).show(getSupportFragmentManager(), "deleteUserDialog");
        });

        // Repeats the layout switch for each UserEntity passed in. For a non-null user it also
        // draws the avatar in the stored style, with -1 mapped to 0, e.g. a stored 1 gives the
        // round avatar.
        LoginManager.instance.userLiveData.f(this, userEntity -> {
            if (userEntity == null) {
                loginLayout.setVisibility(View.VISIBLE);
                userInfoLayout.setVisibility(View.GONE);
            } else {
                loginLayout.setVisibility(View.GONE);
                userInfoLayout.setVisibility(View.VISIBLE);

                if (userEntity.getUserType() == null || userEntity.getUserType().equals("C"))
                    typeText.setText("普通用户");
                else
                    typeText.setText("高级用户");

                nameText.setText(userEntity.getName());
                int headType = PrefsHelper.getInt(this,
                        "CustomConfig", "headType");
                if (headType == -1) headType = 0;
                ThirdLoginActivity.loadHead(this, headType);
                nameText.setText(userEntity.getName());
            }
        });

        // The current style is checked before the change listener is attached. Because of that
        // order, setting the initial state neither rewrites the preference nor calls
        // headTypeChanged.l.
        RadioGroup radioGroup = findViewById(R.id.headRg);


        int headType = PrefsHelper.getInt(
                this, "CustomConfig", "headType");
        if (headType == -1) headType = 0;

        // Stored value to button: 1 selects rb_circle, 2 selects rb_normal, and 0 or any other
        // value selects rb_def.
        switch (headType) {
            case 0: {
                radioGroup.check(R.id.rb_def);
                break;
            }
            case 1: {
                radioGroup.check(R.id.rb_circle);
                break;
            }
            case 2: {
                radioGroup.check(R.id.rb_normal);
                break;
            }
            default: {
                radioGroup.check(R.id.rb_def);
                break;
            }

        }
        // For each user choice, the avatar is redrawn, the index is stored, and true is passed to
        // headTypeChanged.l. rb_def maps to 0, rb_circle to 1 and rb_normal to 2. Ids not listed
        // are ignored.
        radioGroup.setOnCheckedChangeListener((radioGroup1, checkId) -> {
            switch (checkId) {
                case R.id.rb_def: {
                    ThirdLoginActivity.loadHead(this, 0);
                    PrefsHelper.putInt(this, "CustomConfig",
                            "headType", 0);
                    LoginManager.instance.headTypeChanged.l(true);
                    break;
                }
                case R.id.rb_circle: {
                    ThirdLoginActivity.loadHead(this, 1);
                    PrefsHelper.putInt(this, "CustomConfig",
                            "headType", 1);
                    LoginManager.instance.headTypeChanged.l(true);
                    break;
                }
                case R.id.rb_normal: {
                    ThirdLoginActivity.loadHead(this, 2);
                    PrefsHelper.putInt(this, "CustomConfig",
                            "headType", 2);
                    LoginManager.instance.headTypeChanged.l(true);
                    break;
                }
            }
        });
    }
}
