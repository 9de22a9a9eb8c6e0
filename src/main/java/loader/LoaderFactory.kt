package loader

/** Builds the model loader registered for a model and data class. */
interface LoaderFactory {
    fun build(): ModelLoaderEntry
}
