package app.common

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.common.internal.Preconditions

/** Play services' argument checks and status exceptions. */
object ApiPreconditions {
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /** The exception a failed status stands for (ResolvableApiException when it has a resolution). */
    @JvmStatic
    fun exceptionFromStatus(status: Status): ApiException = ApiExceptionUtil.fromStatus(status)

    /** The text, which must not be null or empty. */
    @JvmStatic
    fun requireText(text: String?): String = Preconditions.checkNotEmpty(text)

    @JvmStatic
    fun requireNotEmpty(text: String?): String = Preconditions.checkNotEmpty(text, "Given String is empty or null")
}
