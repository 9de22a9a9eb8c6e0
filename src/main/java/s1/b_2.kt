package s1

import com.bumptech.glide.load.model.ResourceLoader

/** Glide's ResourceLoader (resource id to Uri loader) under its short name. */
typealias b_2<D> = ResourceLoader<D>
