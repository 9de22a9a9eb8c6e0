package loader

import app.habits.dao.TaggedHolder

/**
 * The model loader factories ([multiFactory]) and the loaders already built per model class
 * ([cache]); [listPool] lends the lists that collect failures.
 */
class LoaderRegistry(@JvmField val listPool: TaggedHolder) {
    @JvmField
    val multiFactory = MultiFactory()

    @JvmField
    val cache = Cache()

    class Cache {
        @JvmField
        val entries = HashMap<Any?, Any?>()
    }

    /** The factories in registration order, each for a model class and a data class. */
    class MultiFactory {
        private class Entry(val modelClass: Class<*>, val dataClass: Class<*>, val factory: LoaderFactory)

        private val entries = ArrayList<Entry>()

        @Synchronized
        fun append(modelClass: Class<*>, dataClass: Class<*>, factory: LoaderFactory) {
            entries.add(Entry(modelClass, dataClass, factory))
        }

        /** One loader from each factory whose model class accepts [modelClass], in order. */
        @Synchronized
        fun build(modelClass: Class<*>): List<ModelLoaderEntry> =
            entries.filter { it.modelClass.isAssignableFrom(modelClass) }.map { it.factory.build() }
    }
}
