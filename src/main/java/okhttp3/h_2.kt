package okhttp3

/** OkHttp's connection pool under the short name its cleanup step casts to; cleanup(now) evicts idle connections. */
typealias h_2 = okhttp3.internal.connection.RealConnectionPool
