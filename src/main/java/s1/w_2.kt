package s1

import com.bumptech.glide.load.model.FileLoader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/** Glide's file opener of a file loader under its short name: opens a File as an InputStream. */
@Suppress("UNCHECKED_CAST")
class w_2(val kind: Int) : FileLoader.FileOpener<Any> {
    override fun open(file: File): Any = FileInputStream(file)

    override fun close(data: Any) = (data as InputStream).close()

    override fun getDataClass(): Class<Any> = InputStream::class.java as Class<Any>
}
