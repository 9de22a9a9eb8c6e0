package bundle

import android.app.Activity
import android.content.Context
import app.permission.PermissionRequester
import com.google.api.client.json.webtoken.JsonWebSignature
import com.google.api.client.json.webtoken.JsonWebToken
import permissions.PermissionCallback
import permissions.PermissionIntents

/**
 * A handle the code passes around under one name in two roles: a runtime-permission request built
 * on a context (permission, then request), and a parsed signed token (header, payload, signature
 * and the signed bytes).
 */
class SharedHandle private constructor(
    @JvmField val context: Context?,
    @JvmField val header: JsonWebSignature.Header?,
    @JvmField val payload: JsonWebToken.Payload?,
    @JvmField val signatureBytes: ByteArray?,
    @JvmField val signedContentBytes: ByteArray?,
) {
    private val permissions = ArrayList<String?>()

    constructor(context: Context) : this(context, null, null, null, null)

    constructor(header: JsonWebSignature.Header, payload: JsonWebToken.Payload?, signature: ByteArray?, signedContent: ByteArray) :
        this(null, header, payload, signature, signedContent)

    fun permission(name: String): SharedHandle {
        permissions.add(name)
        return this
    }

    /** Asks for the named permissions; the callback hears which were granted or denied. */
    fun request(callback: PermissionCallback) {
        val requester = PermissionRequester(context)
        requester.setScopes(permissions.toTypedArray())
        requester.setCallback(callback)
    }

    companion object {
        /** Opens the settings page where the denied permissions can be granted. */
        @JvmStatic
        fun startSettings(activity: Activity, denied: List<*>?) {
            activity.startActivity(PermissionIntents.settingsIntent(activity, denied))
        }
    }
}
