/*
 * Immutable pair of an int flag value and an encryption flag.
 */
package app.zip;

public final class EntryFlag {
    public final int flags;
    public final boolean isEncrypted;

    public EntryFlag(int i, boolean z) {
        this.flags = i;
        this.isEncrypted = z;
    }
}
