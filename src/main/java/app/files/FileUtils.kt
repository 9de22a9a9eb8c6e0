package app.files

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun copyDirectory(sourceDir: String, targetDir: String, ) {
        val directory = File(sourceDir)
        val files = directory.listFiles()
        // An empty source returns before targetDir is created, so an empty tree leaves no target
        // directory.
        if (files.size == 0) return

        for (file in files) {
            if (file.isFile) {
                // 文件，则进行复制。
                var fromFile = file   // 源文件
                // The target directory is created only once a file has to be copied into it.
                var outDir = File(targetDir)
                if (!outDir.exists()) {
                    if (!outDir.mkdirs()) {
                        throw IOException(componentsTabIntroKey.HashUtils.concat("Cannot create directory: ", (outDir.absolutePath as String)))
                    }
                }
                var toFile = File(outDir.absolutePath, fromFile.name as String)
                if (toFile.exists()) {
                    // 文件已存在，则进行比较
                    if (com.bumptech.glide.f_2.i(toFile)
                            == com.bumptech.glide.f_2.i(fromFile)
                    ) {
                        // 相同则不需要进行去复制
                        continue;
                    } else {
                        // 不相同则删除目标文件
                        toFile.delete()
                    }
                }
                var `in`: BufferedInputStream = BufferedInputStream(FileInputStream(fromFile)) // 源文件输入流
                var out: BufferedOutputStream = BufferedOutputStream(FileOutputStream(toFile)) // 目标文件输出流
                var bufferSize = 4 * 1024                  // 缓存4KB
                var buffer = ByteArray(bufferSize)     // 文件输入流写出的缓存空间
                var byteTransfer: Int                         // 本次传输的字节数

                try {
                // read returns -1 at end of stream; writing only byteTransfer bytes keeps stale
                // buffer bytes from a short last read out of the copy.
                while ((`in`.read(buffer).also { byteTransfer = it }) != -1) {
                    out.write(buffer, 0, byteTransfer)
                }
                // Flush before close so buffered bytes reach the target file.
                out.flush()
                } finally {
                `in`.close()
                out.close()
                }
            } else {
                // 文件夹，递归调用复制文件夹的方法
                copyDirectory(
                    app.adapter.CalendarUtils.concat(sourceDir, "/", file.name),
                    targetDir + "/" + file.name)
            }
        }
    }

    /** 递归删除 File 文件或文件夹。 */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean {
        // A missing file counts as already deleted, so repeated calls return true.
        if(!file.exists()) return true

        // 是文件夹，则进行递归删除。
        if (file.isDirectory) {
            if (file.isDirectory) {
                for (files in file.listFiles()) {
                    // Stops at the first child that cannot be deleted; children already removed
                    // stay removed and the directory itself is kept.
                    if (!deleteRecursively(files)) {
                        return false
                    }
                }
                // The directory can only be deleted once it is empty, so it goes after all its
                // children.
                return file.delete()
            } else {
                return false
            }
        }

        // 是文件，则直接删除。
        return file.delete()
    }


    /** Held while the export share reads the package info. */
    @JvmField
    val lock = Any()
}
