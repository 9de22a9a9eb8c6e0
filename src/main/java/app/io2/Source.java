package app.io2;

import java.io.Closeable;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {
  /**
   * Reads up to {@code byteCount} bytes from this source into {@code sink}
   * and returns the number of bytes read.
   */
  long read(Buffer2 sink, long byteCount);

  /**
   * close is inherited from Closeable unchanged, so it still declares IOException.
   */
  Timeout timeout();
}
