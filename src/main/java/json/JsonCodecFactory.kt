package json

/** The JSON factory of the Google HTTP client (parsers and generators). */
typealias JsonCodecFactory = com.google.api.client.json.JsonFactory
