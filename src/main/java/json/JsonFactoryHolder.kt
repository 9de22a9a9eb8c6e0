package json

import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory

/** The JSON factory of the Drive client: google-http-client's Gson factory. */
object JsonFactoryHolder {
    @JvmField
    val instance: JsonFactory = GsonFactory.getDefaultInstance()
}
