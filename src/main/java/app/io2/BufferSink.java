package app.io2;

import java.nio.channels.WritableByteChannel;

/**
 * A sink that can also be used as a writable channel and supports
 * writing text and single bytes.
 */
public interface BufferSink extends Sink, WritableByteChannel {
  /**
   * Returns a BufferSink so calls can be chained.
   */
  BufferSink writeText(String string);

  BufferSink writeByte(int b);

  /**
   * Redeclared without IOException, so callers need not catch it.
   */
  @Override
  void flush();

  BufferSink writeFixed(int value, int width, String char_set);
}
