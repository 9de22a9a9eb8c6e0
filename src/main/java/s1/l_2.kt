package s1

import com.bumptech.glide.util.LruCache

/** Glide's LruCache of the given size, keyed by any model. */
class l_2(size: Long) : LruCache<Any, Any>(size)
