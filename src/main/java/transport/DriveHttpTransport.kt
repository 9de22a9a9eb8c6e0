package transport

/** The HTTP transport of the Drive client: google-http-client's java.net transport. */
typealias DriveHttpTransport = com.google.api.client.http.javanet.NetHttpTransport
