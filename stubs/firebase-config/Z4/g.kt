package Z4

/** Stand-in for Firebase Remote Config: the component that hands out the default Remote Config (short name Z4.g). */
typealias g = app.remoteconfig.RemoteConfigComponent
