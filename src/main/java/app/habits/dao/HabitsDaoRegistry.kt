/*
 * A registry of image-loading components: model loaders, data encoders, decoders grouped in named
 * buckets, resource encoders, transcoders, rewinders and header parsers, each in its own holder.
 * Most reads and changes lock that holder. Register calls add entries. buildLoaderData joins
 * decoders and transcoders into DecodeRoutes, and getModelLoaders returns the loaders that handle
 * a model. One pool of reusable lists is shared by the loader registry and every route built.
 */
package app.habits.dao

import codec.DataDecoder
import codec.DataEncoder
import com.bumptech.glide.load.ImageHeaderParser as HeaderParser
import codec.ResourceWriter
import com.bumptech.glide.Registry.NoImageHeaderParserException
import com.bumptech.glide.Registry.NoModelLoaderAvailableException
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.data.DataRewinderRegistry
import decode.DecodeRoute
import loader.CachedLoaders
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ModelLoaderEntry
import pool.BoundedPool
import provider.DecoderEntry
import provider.EncoderEntry
import provider.EncoderList
import provider.ResourceEncoderEntry
import transcode.Transcoder
import transcode.TranscoderEntry
import transcode.TypedRegistry
import provider.DecoderBuckets
import java.util.Arrays
import java.util.Collections
import app.pools.ObjectFactory
import app.pools.ObjectResetter

/**
 * Glide's component registry (model loaders, encoders, decoders, transcoders, header parsers)
 * as R8 merged it into HabitsDaoImpl; split out of it, nothing in the app calls it.
 */
class HabitsDaoRegistry {

    /**
     * A TaggedHolder of BoundedPool(20) with the list factory and resetter below; the loader
     * registry and each DecodeRoute get this same holder.
     */
    @JvmField
    val listPool: Any
    @JvmField
    val loaderRegistry: Any
    @JvmField
    val encoderEntries: Any
    @JvmField
    val decoderBuckets: Any
    @JvmField
    val resourceEncoderEntries: Any
    @JvmField
    val rewinderFactories: Any
    @JvmField
    val transcoderEntries: Any
    @JvmField
    val headerParsers: Any


    constructor() {
        val component1: BoundedPool = BoundedPool(20)
        // The pooled objects are lists: created empty and cleared before they go back.
        val component2: ObjectFactory = object : ObjectFactory {
            override fun create(): Any? = ArrayList<Any?>()
        }
        val component3: ObjectResetter = object : ObjectResetter {
            override fun reset(o: Any?) {
                (o as MutableList<*>).clear()
            }
        }
        listPool = TaggedHolder(component1, component2, component3)
        loaderRegistry = LoaderRegistry(listPool as TaggedHolder)
        encoderEntries = EncoderList(0)
        decoderBuckets = DecoderBuckets()
        resourceEncoderEntries = TypedRegistry(1)
        rewinderFactories = DataRewinderRegistry()
        transcoderEntries = TypedRegistry(0)
        headerParsers = TypedHolder(4)
        // The decoder bucket order becomes legacy_prepend_all, then Animation, Bitmap and
        // BitmapDrawable, then legacy_append.
        val dispatchers: MutableList<String?> = Arrays.asList<String?>(
            "Animation",
            "Bitmap",
            "BitmapDrawable"
        )
        val map = ArrayList<String?>(dispatchers.size)
        map.add("legacy_prepend_all")
        map.addAll(dispatchers)
        map.add("legacy_append")
        val decoderRegistry = decoderBuckets as DecoderBuckets
        // Existing bucket names not in the new order are kept after it, in their old order.
        // Example: an old order of Gif, Bitmap becomes legacy_prepend_all, Animation, Bitmap,
        // BitmapDrawable, legacy_append, Gif.
        synchronized(decoderRegistry) {
            val buckets = decoderRegistry.bucketOrder
            val tempParsers: ArrayList<String?> = ArrayList<String?>(buckets)
            buckets.clear()
            buckets.addAll(map)
            for (parser in tempParsers) {
                val `in`: Boolean = map.contains(parser)
                if (!`in`) {
                    buckets.add(parser)
                }
            }
        }
    }

    fun registerModelLoader(
        modelClass: Class<*>,
        dataClass: Class<*>,
        factory: LoaderFactory
    ) {
        val registry = loaderRegistry as LoaderRegistry
        // The cache is cleared after appending, so the next getModelLoaders rebuilds the list even
        // for model classes already looked up, and the new factory is seen.
        synchronized(registry) {
            registry.multiFactory.append(modelClass, dataClass, factory)
            (registry.cache.entries as HashMap<*, *>).clear()
        }
    }

    /**
     * Entries are appended in registration order under the list's lock.
     */
    fun registerEncoder(dataClass: Class<*>, encoder: DataEncoder) {
        val encoders = encoderEntries as EncoderList
        synchronized(encoders) {
            encoders.entries.add(EncoderEntry(dataClass, encoder))
        }
    }

    fun registerResourceEncoder(resourceClass: Class<*>, encoder: ResourceWriter) {
        val resourceEncoders = resourceEncoderEntries as TypedRegistry
        synchronized(resourceEncoders) {
            resourceEncoders.entries.add(ResourceEncoderEntry(resourceClass, encoder))
        }
    }

    /**
     * Adds to the end of the named bucket under the decoder registry's lock; a bucket's place
     * among the others comes from bucketOrder.
     */
    fun appendDecoder(
        bucket: String,
        dataClass: Class<*>,
        resourceClass: Class<*>,
        decoder: DataDecoder
    ) {
        val decoderRegistry = decoderBuckets as DecoderBuckets
        synchronized(decoderRegistry) {
            decoderRegistry.bucket(bucket).add(DecoderEntry(dataClass, resourceClass, decoder))
        }
    }

    /**
     * Builds one route for each resource class the decoders yield from these classes and each
     * target class the transcoders reach toward resourceClass. Example: two resource classes with
     * one target each give two routes. No such pair gives an empty list.
     */
    fun buildLoaderData(
        modelClass: Class<*>,
        dataClass: Class<*>,
        resourceClass: Class<*>
    ): ArrayList<DecodeRoute> {
        val result = ArrayList<DecodeRoute>()
        val resourceClasses =
            (decoderBuckets as DecoderBuckets).resourceClasses(modelClass, dataClass)
        for (registeredResourceClass: Class<*> in resourceClasses) {
            val targetClasses = (transcoderEntries as TypedRegistry)
                .getTargetClasses(registeredResourceClass, resourceClass) as ArrayList<Class<*>>
            for (registeredTargetClass: Class<*> in targetClasses) {
                val decoderRegistry = decoderBuckets as DecoderBuckets
                // Decoders are gathered bucket by bucket in bucketOrder, so one in
                // legacy_prepend_all comes before one in Bitmap. An entry matches when its data
                // class accepts modelClass and its resource class is the registered one or a
                // subclass; a name with no bucket is skipped.
                val decoders: ArrayList<Any?> = synchronized(decoderRegistry) {
                    val found = ArrayList<Any?>()
                    for (bucket in decoderRegistry.bucketOrder) {
                        val entries = decoderRegistry.buckets[bucket]
                            ?: continue
                        for (entry in entries) {
                            if (entry.dataClass.isAssignableFrom(modelClass) &&
                                registeredResourceClass.isAssignableFrom(entry.resourceClass)
                            ) {
                                found.add(entry.decoder)
                            }
                        }
                    }
                    found
                }
                val transcoder: Transcoder = (transcoderEntries as TypedRegistry).get(
                    registeredResourceClass,
                    registeredTargetClass
                )
                val loader =
                    DecodeRoute(modelClass, registeredResourceClass, registeredTargetClass, decoders, transcoder, this.listPool as TaggedHolder)
                result.add(loader)
            }
        }
        return result
    }


    /**
     * Returns the holder's own list, not a copy, and throws NoImageHeaderParserException while no
     * parser has been added.
     */
    fun getImageHeaderParsers(): ArrayList<*> {
        val parsers = headerParsers as TypedHolder
        val result: ArrayList<*> = synchronized(parsers) {
            parsers.target as ArrayList<*>
        }
        if (result.isEmpty()) {
            throw NoImageHeaderParserException()
        }
        return result
    }

    /**
     * The unfiltered loaders for the model's class come from the cache, or are built once and
     * cached unmodifiable under the lock. Then, outside it, only loaders whose handles(model) is
     * true are kept. It throws when the class has no loaders or when none handles this model.
     */
    fun getModelLoaders(model: Any): List<*> {
        val registry = loaderRegistry as LoaderRegistry
        val modelClass = model.javaClass
        val loaders: List<Any?> = synchronized(registry) {
            val cache = registry.cache.entries as HashMap<Any?, Any?>
            val cached = cache[modelClass] as CachedLoaders?
            var list: List<Any?>? = if (cached == null) null else cached.loaders as List<Any?>?
            if (list == null) {
                val built: List<Any?> =
                    Collections.unmodifiableList(registry.multiFactory.build(modelClass) as List<Any?>)
                // An earlier entry returned by put for this class is treated as an error.
                if (cache.put(modelClass, CachedLoaders(built)) as CachedLoaders? != null) {
                    throw IllegalStateException("Already cached loaders for model: $modelClass")
                }
                list = built
            }
            list
        }
        if (loaders.isEmpty()) {
            throw NoModelLoaderAvailableException(model)
        }
        val size: Int = loaders.size
        // The empty list is replaced only at the first matching loader, sized for the loaders left
        // from there. Example: of five loaders with the first match at index 2, capacity is 3.
        var interestedLoaders: MutableList<Any?> = Collections.EMPTY_LIST
        var isFirst = true
        for (i in 0 until size) {
            val loader = loaders[i] as ModelLoaderEntry
            if (loader.handles(model)) {
                if (isFirst) {
                    interestedLoaders = ArrayList<Any?>(size - i)
                    isFirst = false
                }
                interestedLoaders.add(loader)
            }
        }
        if (interestedLoaders.isEmpty()) {
            throw NoModelLoaderAvailableException(model, loaders as List<Nothing>)
        }
        return interestedLoaders
    }

    /**
     * The rewinder of the factory registered for data's class (or a supertype of it), else the
     * default one that cannot rewind; handed on to Glide's DataRewinderRegistry.
     */
    fun getRewinder(data: Any): DataRewinder<*> = (rewinderFactories as DataRewinderRegistry).build(data)

    /**
     * Registering again for the same data class replaces the earlier factory.
     */
    fun registerDefaultInstanceRewinder(result: DataRewinder.Factory<*>) {
        (rewinderFactories as DataRewinderRegistry).register(result)
    }

    /**
     * buildLoaderData later asks this registry for target classes and for the transcoder of each
     * resource and target pair.
     */
    fun registerTranscoder(
        decodedClass: Class<*>,
        encodedClass: Class<*>,
        transcoder: Transcoder
    ) {
        val transcoders = transcoderEntries as TypedRegistry
        synchronized(transcoders) {
            transcoders.entries.add(TranscoderEntry(decodedClass, encodedClass, transcoder))
        }
    }

    /**
     * getImageHeaderParsers hands out this same list.
     */
    fun addImageHeaderParser(parser: HeaderParser) {
        val parsers = headerParsers as TypedHolder
        synchronized(parsers) {
            (parsers.target as ArrayList<Any?>).add(parser)
        }
    }

}
