/*
 * Builds a GET URL by UTF-8 form-encoding each query parameter pair and joining the pairs with
 * "&". It then sends the headers stored by setHeader and returns the status code with the body
 * text.
 */
package app.habits.dao

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** An HTTP GET of [url] with [queryParams] appended and the headers set before [execute]. */
class HttpGetRequest(private val url: String, private val queryParams: Map<String, String>) {
    /**
     * Insertion order is kept when headers are sent, and setting the same name again replaces its
     * value.
     */
    private val headers = LinkedHashMap<String, String>()

    /** The status code and body text of a finished request. */
    class Response(@JvmField val code: Int, @JvmField val body: String?)

    fun setHeader(name: String, value: String) {
        headers[name] = value
    }

    fun execute(): Response {
        val query = queryParams.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
        }
        // Example: url "/search?k=1" with {q: "a b"} gives "/search?k=1&q=a+b"; with no params the
        // url is used unchanged.
        val full = if (query.isEmpty()) url else if (url.contains('?')) "$url&$query" else "$url?$query"
        val connection = URL(full).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            // Each timeout is 10 seconds; hitting one throws out of execute.
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            for ((name, value) in headers) connection.setRequestProperty(name, value)
            val code = connection.responseCode
            // For 400 and above the body comes from errorStream, which may be null, giving a null
            // body.
            val stream = if (code < 400) connection.inputStream else connection.errorStream
            val body = stream?.bufferedReader()?.use { it.readText() }
            return Response(code, body)
        } finally {
            connection.disconnect()
        }
    }
}
