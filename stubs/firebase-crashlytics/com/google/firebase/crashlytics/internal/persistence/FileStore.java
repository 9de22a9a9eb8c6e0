package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Firebase Crashlytics' file store (not served by the registry): the folders where
 * crash reports would lie. b is the root, d, e and f its open-session, report and native-report
 * folders. Nothing writes reports here: crash calls are taken and dropped.
 */
public final class FileStore {
    public final File b;
    public final File d;
    public final File e;
    public final File f;

    public FileStore(File root) {
        b = root;
        d = new File(root, "open-sessions");
        e = new File(root, "reports");
        f = new File(root, "native-reports");
    }

    /** The files of a listing, none for a folder that doesn't exist (listFiles gave null). */
    public static List<File> e(File[] files) {
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }
}
