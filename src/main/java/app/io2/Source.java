package app.io2;

import java.io.Closeable;

import okio.Timeout;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {
  /**
   * Reads up to {@code byteCount} bytes from this source into {@code sink}
   * and returns the number of bytes read.
   */
  long read(okio.Buffer sink, long byteCount);

  /**
   * close is inherited from Closeable unchanged, so it still declares IOException.
   */
  Timeout timeout();
}
