package utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** The file helpers of the older backup screen, handing on to app.files.FileUtils. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Closes [closeable] when it is not null, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Copies every file below [sourceDir] into [targetDir], keeping relative paths. */
    public static void copyDir(String sourceDir, String targetDir) throws IOException {
        File source = new File(sourceDir);
        if (!source.isDirectory()) {
            throw new IOException("Not a directory: " + sourceDir);
        }
        app.files.FileUtils.copyDirectory(sourceDir, targetDir);
    }

    /** Deletes [path], a file or a whole folder; a missing path is left alone. */
    public static void delete(String path) {
        File file = new File(path);
        if (file.exists()) {
            app.files.FileUtils.deleteRecursively(file);
        }
    }
}
