/*
 * Value object pairing a library name with a version string, with value-based equals and hashCode
 * and a descriptive toString. The constructor throws NullPointerException with the message "Null
 * version" for a null version but does not check the name.
 */
package app.library.version;

import app.util.HashUtils;

public final class LibraryVersion {
    /**
     * equals, hashCode and joinVersions all read this without a null check, so it must be non-null
     * for them to work.
     */
    public final String libraryName;
    public final String version;

    public LibraryVersion(String str, String str2) {
        this.libraryName = str;
        if (str2 != null) {
            this.version = str2;
            return;
        }
        throw new NullPointerException("Null version");
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            // Both parts must match exactly; for example, (x, 1.0) and (x, 1.1) are not equal.
            if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Combines the two string hashes with the multiplier 1000003. Int overflow wraps silently,
        // and equal pairs still give equal results, so this stays consistent with equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        // The builder already holds the name part, and HashUtils.closeVersion receives it with the
        // version and the closing brace to produce the final string.
        return HashUtils.closeVersion(sb, this.version, "}");
    }
}
