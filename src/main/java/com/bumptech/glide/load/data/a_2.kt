package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource

/**
 * Glide's local content Uri fetcher: [kind] 0 opens a ParcelFileDescriptor, 1 an InputStream, any
 * other an AssetFileDescriptor; the work is done by Glide's own fetcher of that type.
 */
class a_2(resolver: ContentResolver, uri: Uri, kind: Int) : e_2 {
    @Suppress("UNCHECKED_CAST")
    private val fetcher: DataFetcher<Any> = when (kind) {
        0 -> FileDescriptorLocalUriFetcher(resolver, uri)
        1 -> StreamLocalUriFetcher(resolver, uri)
        else -> AssetFileDescriptorLocalUriFetcher(resolver, uri)
    } as DataFetcher<Any>

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Any>) = fetcher.loadData(priority, callback)

    override fun cleanup() = fetcher.cleanup()

    override fun cancel() = fetcher.cancel()

    override fun getDataClass(): Class<Any> = fetcher.dataClass

    override fun getDataSource(): DataSource = fetcher.dataSource
}
