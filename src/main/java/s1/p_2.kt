package s1

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/** Glide's ModelLoaderFactory under its short name: k builds the loader from the registry. */
interface p_2<M : Any, D : Any> : ModelLoaderFactory<M, D> {
    fun k(registry: u_2): ModelLoader<out M, out D>

    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<M, D> = k(u_2(multiFactory)) as ModelLoader<M, D>
    override fun teardown() {}
}
