package viewcompat

/** Content received by a view; [payload] holds the platform ContentInfo. */
class ContentInfoWrapper(@JvmField val payload: Any?)
