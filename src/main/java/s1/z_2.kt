package s1

import com.bumptech.glide.load.model.UriLoader

/** Glide's UriLoader (content Uri to data through a fetcher factory) under its short name. */
typealias z_2<D> = UriLoader<D>
