package requests

import java.net.HttpURLConnection
import java.net.URL

/** Opens the HTTP connections of a settings or report request. */
open class RequestFactory {
    open fun open(url: String, method: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply { requestMethod = method }
}
