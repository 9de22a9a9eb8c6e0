package Z4

/** Stand-in for Firebase Remote Config: one Remote Config instance (short name Z4.b_2). */
typealias b_2 = app.remoteconfig.RemoteConfigComponent.RemoteConfig
