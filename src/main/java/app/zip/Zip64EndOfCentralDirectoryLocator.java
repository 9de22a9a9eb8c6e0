/*
 * Zip64 end-of-central-directory locator model holding the disk and offset of the Zip64 end record
 * and a total disk count.
 */
package app.zip;

import app.base.HeaderBase;

public final class Zip64EndOfCentralDirectoryLocator extends HeaderBase {
    public int diskNumber;
    public long zip64EndOffset;
    public int totalDisks;

    public Zip64EndOfCentralDirectoryLocator(int i, boolean z) {
        super(i, z);
    }

    /**
     * The Record accessors map to diskNumber and zip64EndOffset.
     */
    public int getRecordDisk() { return diskNumber; }
    public void setRecordDisk(int n) { this.diskNumber = n; }
    public long getRecordOffset() { return zip64EndOffset; }
    public void setRecordOffset(long offset) { this.zip64EndOffset = offset; }
}
