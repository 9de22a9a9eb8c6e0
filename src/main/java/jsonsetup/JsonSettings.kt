package jsonsetup

import com.squareup.moshi.Moshi

/** How the backup JSON reader is set up; [version] is the reader's settings version. */
class JsonSettings(@JvmField val version: Int) {
    /** The Moshi builder the reader is built from (the data classes bring generated adapters). */
    fun newBuilder(): Moshi.Builder = Moshi.Builder()
}
