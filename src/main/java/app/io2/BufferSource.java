package app.io2;

import java.nio.channels.ReadableByteChannel;

import okio.ByteString;
import okio.Options;

/**
 * A source that can also be used as a readable channel and exposes
 * its internal buffer.
 */
public interface BufferSource extends Source, ReadableByteChannel {
  /**
   * Also a ReadableByteChannel, so it carries read(ByteBuffer) and isOpen as well.
   */
  long readAll(Sink sink);

  long indexOf(ByteString bytes);

  /** Returns this source's internal buffer. */
  okio.Buffer buffer();

  long indexOfElement(ByteString targetBytes);

  boolean request(long byteCount);

  int select(Options options);
}
