package app.installations

/** An installation's auth token, as the remote-config fetch sends it. */
class InstallationToken(val token: String, val expiresInSecs: Long)
