/*
 * Contract for writing data under a key and for resolving the file that a key maps to.
 */
package app.cache;

import com.google.common.reflect.M_2;

import java.io.File;

import keys.DialogCallback;

public interface CacheFileStore {
    void writeTo(DialogCallback key, M_2 data);
    File fileFor(DialogCallback key);
}
