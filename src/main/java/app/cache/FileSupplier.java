/*
 * Single-method source of a File, resolved on each resolveFile call.
 */
package app.cache;

import java.io.File;

public interface FileSupplier {
    File resolveFile();
}
