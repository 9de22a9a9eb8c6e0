package app.help

/** One card of the help screen: the question's string resource and its answer's. */
class HelpItem(@JvmField val titleResId: Int, @JvmField val bodyResId: Int)
