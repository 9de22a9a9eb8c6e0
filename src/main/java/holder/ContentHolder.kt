package holder

/** The one shared content holder, made on first use. */
class ContentHolder private constructor() {
    companion object {
        @Volatile
        private var instance: ContentHolder? = null

        @JvmStatic
        fun getInstance(): ContentHolder =
            instance ?: synchronized(this) { instance ?: ContentHolder().also { instance = it } }
    }
}
