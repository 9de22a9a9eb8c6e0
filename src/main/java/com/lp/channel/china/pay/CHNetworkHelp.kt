/*
 * Offers two static helpers. One reads the installed app's version code as a string. The other
 * turns a string-keyed map into JSON with Moshi and posts it in the background with OkHttp,
 * passing the url through ServerUrl.resolve first and handing the outcome to the caller's
 * callback.
 */
package com.lp.channel.china.pay

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.peldelin.todolist.plan.wish.util.ServerUrl
import com.squareup.moshi.Types
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object CHNetworkHelp {

    enum class ContentVaild {
        OK,
        BLANK,
        CHINESE,
        SYMBOL,
        LENGTH,
    }

    @JvmStatic
    fun getVersionCode(application: Application): String {
        // This stays 0 if the package lookup throws, so callers get "0" rather than an exception.
        var versionCode = 0
        try {
            val packageManager: PackageManager = application.packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(application.getPackageName(), 0)
            versionCode = packageInfo.versionCode
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        return "$versionCode"
    }

    @JvmStatic
    fun postJson(url: String, params: HashMap<String, Any>, callback: Callback) {
        val jsonContext = "application/json;charset=UTF-8".toMediaTypeOrNull()

        val moshi = Moshi.Builder().build()
        // Typing the adapter as Map<String, Any> lets Moshi choose how to write each value by its
        // runtime class.
        val type = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Any::class.java
        )
        val jsonAdapter: JsonAdapter<Any> = moshi.adapter(type)
        val json: String = jsonAdapter.toJson(params)
        // Each call builds a new client, so requests share no connection pool or settings.
        val client = OkHttpClient()
        val body: RequestBody = json.toRequestBody(jsonContext)
        val request: Request = Request.Builder().url(ServerUrl.resolve(url)).post(body).build()
        val call = client.newCall(request)

        // enqueue returns at once, and OkHttp invokes the callback on its own worker thread, not
        // the main thread.
        call.enqueue(callback)
    }
}
