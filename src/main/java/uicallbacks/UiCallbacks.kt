package uicallbacks

import account.LoginManager
import androidx.lifecycle.MutableLiveData
import app.util3.AppHolder
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.peldelin.todolist.plan.wish.data.web.DiscountRespDto
import com.peldelin.todolist.plan.wish.util.NetworkHelp
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** UI-wide live values; shared is the one instance. */
class UiCallbacks {
    /** The latest discount offer (DiscountRespDto) for the main screen's discount dialog. */
    val productsLiveData = MutableLiveData<Any?>()

    /**
     * Asks the server for the signed-in user's discount (discountQuery) once the store's products
     * are known; an answer that carries a running discount goes to productsLiveData. Nobody signed
     * in, no query.
     */
    fun queryDiscount() {
        val openId = LoginManager.instance.userLiveData.value?.openid ?: return
        val body = hashMapOf<String, Any>("openId" to openId, "versionCode" to NetworkHelp.getVersionCode(AppHolder.context))
        NetworkHelp.postJson(NetworkHelp.discountQueryUrl, body, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                android.util.Log.e("UiCallbacks", "discount query failed", e)
            }

            override fun onResponse(call: Call, response: Response) {
                val answer = try {
                    Gson().fromJson(response.body!!.string(), DiscountRespDto::class.java)
                } catch (e: JsonParseException) {
                    android.util.Log.e("UiCallbacks", "discount query answer unreadable", e)
                    return
                }
                if (answer?.code == "200" && !answer.data?.discountAmt.isNullOrEmpty()) {
                    productsLiveData.postValue(answer)
                }
            }
        })
    }

    companion object {
        @JvmField
        val shared = UiCallbacks()
    }
}
