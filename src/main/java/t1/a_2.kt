package t1

import com.bumptech.glide.load.model.UriLoader

/** Glide's UriLoader (a Uri's data through a local fetcher factory) under its short name. */
typealias a_2<D> = UriLoader<D>
