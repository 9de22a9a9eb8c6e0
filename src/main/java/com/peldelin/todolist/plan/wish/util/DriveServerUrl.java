package com.peldelin.todolist.plan.wish.util;

/**
 * The setting that points the Drive service at another root URL: the system property
 * {@code app.drive.url} (e.g. http://127.0.0.1:8732/, where the Drive stand-in of
 * stubs/drive-server listens). Unset, the Drive client keeps Google's own URLs.
 */
public final class DriveServerUrl {
    public static final String PROPERTY = "app.drive.url";

    private DriveServerUrl() {
    }

    /** The root URL to use instead of Google's, or null when the setting is unset. */
    public static String rootUrl() {
        String root = System.getProperty(PROPERTY);
        if (root == null || root.isEmpty()) {
            return null;
        }
        return root.endsWith("/") ? root : root + "/";
    }
}
