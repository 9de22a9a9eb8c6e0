package e1

import android.content.Context

import com.peldelin.todolist.plan.wish.util.NetworkHelp

import O8.RequestCallback

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.IOException

/** The server requests of the channel code, through the app's own (NetworkHelp, ServerUrl). */
object HttpUtil {

    /** The app's version code as text. */
    @JvmStatic
    fun q(context: Context): String = NetworkHelp.getVersionCode(context)

    /** Posts [params] as JSON to [url]; [callback] gets the reply's body or the failure. */
    @JvmStatic
    fun t(url: String, params: Map<String, Any>, callback: RequestCallback) {
        NetworkHelp.postJson(url, HashMap<String, Any>(params), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                callback.onSuccess(response.body!!.string())
            }
        })
    }
}
