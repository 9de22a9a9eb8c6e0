package splashscreen

/** The splash screen's view as the exit animation gets it; [impl] is the platform-specific part. */
class SplashViewProvider(@JvmField val impl: Any?)
