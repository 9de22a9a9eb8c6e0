/*
 * Serves random-access reads from a ByteBuffer to the media framework. Each read works on a
 * duplicate, so the shared buffer's position is left untouched, and the size is the buffer's
 * limit.
 */
package v1;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** Media data read from a byte buffer, for a MediaMetadataRetriever. */
public class ByteBufferMediaSource extends MediaDataSource {
    private final ByteBuffer buffer;

    public ByteBufferMediaSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] dest, int offset, int size) {
        if (position >= buffer.limit()) {
            return -1;
        }
        // Clips the read to the bytes that remain: limit 100, position 96 and size 10 give 4.
        int count = (int) Math.min(size, buffer.limit() - position);
        ByteBuffer view = buffer.duplicate();
        view.position((int) position);
        view.get(dest, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
