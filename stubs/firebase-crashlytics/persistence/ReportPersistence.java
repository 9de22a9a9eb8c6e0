package persistence;

import com.google.firebase.crashlytics.internal.persistence.FileStore;

import java.io.File;
import java.util.List;

/** Stand-in for the crash reporter's report persistence: its file store, and deleting report files. */
public class ReportPersistence {
    public final FileStore fileStore;

    public ReportPersistence(File root) {
        this.fileStore = new FileStore(root);
    }

    /** Deletes each of the files. */
    public static void deleteAll(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
