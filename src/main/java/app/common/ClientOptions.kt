package app.common

/** The sign-in options of a client's settings. */
typealias ClientOptions = options.ClientOptions
