package app.io2;

import java.io.Closeable;
import java.io.Flushable;

import okio.Timeout;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {
  Timeout timeout();

  /**
   * Unlike Closeable.close, this declares no IOException, so callers need not catch one.
   */
  @Override
  void close();

  /**
   * Removes {@code byteCount} bytes from {@code source} and appends them to
   * this sink.
   */
  void write(okio.Buffer source, long byteCount);

  /**
   * Flushable.flush is narrowed the same way: no IOException is declared.
   */
  @Override
  void flush();
}
