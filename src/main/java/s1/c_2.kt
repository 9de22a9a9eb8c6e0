package s1

import com.bumptech.glide.load.model.FileLoader

/** Glide's FileLoader under its short name: loads a File's data through the [opener]. */
class c_2(val kind: Int, opener: w_2) : FileLoader<Any>(opener)
