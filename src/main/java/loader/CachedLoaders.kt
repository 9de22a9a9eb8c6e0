package loader

/** The loaders built for one model class, kept until a new factory is registered. */
class CachedLoaders(@JvmField val loaders: List<Any?>)
