package jsonimpl

/** The Gson-backed JSON factory of the Google HTTP client. */
typealias GsonCodecFactory = com.google.api.client.json.gson.GsonFactory
