/*
 * Stores the server endpoints and two document page addresses, reads the app's version code, and
 * sends JSON POST requests. postJson turns a map into JSON with Gson, passes the URL through
 * ServerUrl.resolve, and queues the call so it runs without blocking the caller. post hands
 * straight off to postJson.
 */
package com.peldelin.todolist.plan.wish.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class NetworkHelp {
    /**
     * These are mutable statics, so reassigning one changes the target of every later request that
     * passes it.
     */
    public static String loginUrl = "http://api.example/user/login";
    public static String uploadUrl = "http://api.example/file/upload";
    public static String downloadUrl = "http://api.example/file/download";
    // the list is the download path asked with downloadFlag false
    public static String backupListUrl = "http://api.example/file/download";
    public static String downloadByteUrl = "http://api.example/file/downloadByte";
    public static String buyUrl = "http://api.example/pay/buy";
    public static String payQueryUrl = "http://api.example/pay/query";
    public static String inviteUrl = "http://api.example/invitation/invite";
    public static String discountQueryUrl = "http://api.example/activity/discountQuery";
    public static String cancelAccountUrl = "http://api.example/user/acctCancel";


    public static String userAgreementUrl = "http://api.example/read/userAgreement_new.html";
    public static String privacyPolicyUrl = "http://api.example/read/privacyPolicy_new.html";

    /**
     * Returns the app's version code as a string, or "0" when it cannot be read.
     */
    public static String getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode + "";
    }

    public static void postJson(String url, HashMap<String, Object> body, Callback callback) {
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new Gson();
        // Serializing with the map's runtime class means a null body throws NullPointerException
        // before any request is built.
        String bodys = gson.toJson(body, body.getClass());
        // Each call builds a fresh client and Gson instance, so nothing is shared between
        // requests.
        OkHttpClient client = new OkHttpClient();
        RequestBody request_body = RequestBody.create(JSON, bodys);
        Request.Builder request_ = new Request.Builder();
        request_.url(ServerUrl.resolve(url));
        request_.method("POST", request_body);
        // enqueue returns at once, and OkHttp later calls onResponse or onFailure on a background
        // thread, so callbacks that touch views must post back to the main thread.
        client.newCall(request_.build()).enqueue(callback);
    }

    /**
     * Has the same contract as postJson, so this body is also sent as JSON.
     */
    public static void post(String url, HashMap<String, Object> body, Callback callback) {
        postJson(url, body, callback);
    }

    public enum ContentVaild {
        OK,
        BLANK,
        CHINESE,
        SYMBOL,
        LENGTH,
    }
}
