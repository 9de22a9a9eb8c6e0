package inject

/** Hears the provider once it became available. */
fun interface ProviderHandler {
    fun handle(provider: ValueProvider)
}
