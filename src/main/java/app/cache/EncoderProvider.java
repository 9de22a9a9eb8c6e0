package app.cache;

import com.bumptech.glide.load.Encoder;

/** Writes a piece of data to a cache file: Glide's Encoder for any data. */
public interface EncoderProvider extends Encoder<Object> {
}
