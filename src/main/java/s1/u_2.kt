package s1

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/** Glide's MultiModelLoaderFactory as handed to a loader factory; c(model, data) builds the loader for the pair. */
class u_2(@JvmField val factory: MultiModelLoaderFactory) {
    fun <M : Any, D : Any> c(modelClass: Class<M>, dataClass: Class<D>): ModelLoader<M, D> = factory.build(modelClass, dataClass)
}
