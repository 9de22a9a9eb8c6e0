package s1

import com.bumptech.glide.load.model.ModelLoader

/** Glide's ModelLoader under its short name. */
typealias o_2<M, D> = ModelLoader<M, D>
