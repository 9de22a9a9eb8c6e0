package app.cache;

import engine.ResourceCache;
import engine.SizedResource;

import lru.LruCacheBase;

/**
 * LRU cache whose entries are weighted by {@link SizedResource#getSize()}. Evicted values
 * are handed to the delegate's store via {@code touch}.
 */
public final class WeightedLruCache extends LruCacheBase {
    public ResourceCache delegate;

    @Override
    public final int sizeOf(Object item) {
        SizedResource value = (SizedResource) item;
        // A missing value counts as 1.
        return value == null ? 1 : value.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object item) {
        SizedResource value = (SizedResource) item;
        // Only non-null evicted values reach the store, and only once a delegate is attached.
        if (delegate != null && value != null) {
            delegate.store.touch(value, true);
        }
    }

    public WeightedLruCache(long maxSize) {
        super(maxSize);
    }

    // Clears the cache at level 40 and above, halves it at 20 and above or at 15.
    public final void trimMemory(int level) {
        if (level >= 40) {
            resize(0);
        } else if (level >= 20 || level == 15) {
            long size;
            // maxSize is read under the cache's lock so the halving starts from one consistent
            // value.
            synchronized (this) { size = maxSize; }
            // Example: a max size of 1000 becomes 500.
            resize(size / 2);
        }
    }
}
