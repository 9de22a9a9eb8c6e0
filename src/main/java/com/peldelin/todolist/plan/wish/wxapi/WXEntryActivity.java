/*
 * onCreate and onNewIntent both hand the intent to the WeChat SDK with this activity as handler,
 * then finish at once, so all later work runs in network callbacks. onResp chains two GET requests
 * through get: each answer is parsed into a JsonObject and passed to the next lambda. The profile
 * then goes to login, which posts it to the app's server and hands the reply to LoginManager.
 */
package com.peldelin.todolist.plan.wish.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.peldelin.todolist.plan.wish.util.NetworkHelp;
import com.peldelin.todolist.plan.wish.util.ServerUrl;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import account.LoginManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity that the WeChat SDK hands WeChat's answer to (package.wxapi.WXEntryActivity). A
 * granted SendAuth answer carries a code: WeChat's API turns it into an access token and the
 * user's profile (WxInfoDto), the app's server logs that user in (LoginRespDto), and the account
 * becomes the signed-in user. Any other answer only closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Both constants go into the token request's query string, and APP_ID also registers the
     * IWXAPI.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Both URLs begin with WeChat's API base, so get, through ServerUrl.resolve, sends them to the
     * app.server.url base when that property is set.
     */
    public static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    /**
     * Created in onCreate, which runs before any onNewIntent, so onNewIntent can use it.
     */
    public IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent reads WeChat's message from the intent and calls onReq or onResp on this
        // handler.
        wxApi.handleIntent(getIntent(), this);
        // Nothing is shown: the answer is handled in the background and the screen closes.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or refused sign-in, or any answer that is not a SendAuth answer, is only
        // logged below.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String url = TOKEN_URL + "?appid=" + APP_ID + "&secret=" + APP_SECRET
                    + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
            get(url, token -> {
                // Without both fields the chain stops here, and the user stays signed out.
                if (!token.has("access_token") || !token.has("openid")) {
                    Log.e("WXEntryActivity", "access token refused: " + token);
                    return;
                }
                get(USER_INFO_URL + "?access_token=" + token.get("access_token").getAsString()
                        + "&openid=" + token.get("openid").getAsString(), info -> {
                    // A profile without an openid never reaches login.
                    WxInfoDto wxInfo = new Gson().fromJson(info, WxInfoDto.class);
                    if (wxInfo.getOpenid() != null) {
                        login(wxInfo);
                    }
                });
            });
        } else {
            Log.i("WXEntryActivity", "answer " + resp.getType() + " errCode " + resp.errCode);
        }
    }

    /** The server's login with the WeChat profile; its answer makes the account the signed-in user. */
    public void login(WxInfoDto wxInfo) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("openId", wxInfo.getOpenid());
        body.put("nickName", wxInfo.getNickname());
        // headImgUrl falls back to an empty string, while nickName goes in as it is, null
        // included.
        body.put("headImgUrl", wxInfo.getHeadimgurl() == null ? "" : wxInfo.getHeadimgurl());
        // The application context is used because this activity has already finished by the time
        // this runs.
        body.put("versionCode", NetworkHelp.getVersionCode(getApplicationContext()));
        NetworkHelp.postJson(NetworkHelp.loginUrl, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed login is only logged, and nothing is shown to the user.
                Log.e("WXEntryActivity", "login failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // signIn gets the raw reply text together with the profile's nickname and head
                // image URL, and here that URL may still be null.
                LoginManager.instance.signIn(response.body().string(), wxInfo.getNickname(), wxInfo.getHeadimgurl());
            }
        });
    }

    interface JsonAnswer {
        void take(JsonObject json);
    }

    private static void get(String url, JsonAnswer answer) {
        Request request = new Request.Builder().url(ServerUrl.resolve(url)).get().build();
        // Callbacks run on OkHttp's worker threads, not the main thread, so every answer in this
        // file is handled off the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("WXEntryActivity", "WeChat request failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json;
                try {
                    // Gson gives null for an empty body, which the check below skips, and
                    // malformed JSON ends the chain with a log line.
                    json = new Gson().fromJson(response.body().string(), JsonObject.class);
                } catch (JsonParseException e) {
                    Log.e("WXEntryActivity", "WeChat answer unreadable", e);
                    return;
                }
                if (json != null) {
                    answer.take(json);
                }
            }
        });
    }
}
