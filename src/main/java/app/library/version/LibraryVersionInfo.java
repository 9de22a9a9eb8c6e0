/*
 * Holds a space-separated list of name/version pairs, built once from a set of LibraryVersion
 * objects, together with a DelegatingHandler callback.
 */
package app.library.version;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {
    public final DelegatingHandler callback;
    public final String versionList;

    public LibraryVersionInfo(Set set, DelegatingHandler delegatingHandler) {
        this.versionList = joinVersions(set);
        this.callback = delegatingHandler;
    }

    /**
     * Order follows the set's iterator; for example, {a 1.0, b 2.0} may give "a/1.0 b/2.0". An
     * empty set yields an empty string, and a null set throws.
     */
    public static String joinVersions(Set versions) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            // Checking hasNext keeps the separator off the last entry, so there is no trailing
            // space.
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
