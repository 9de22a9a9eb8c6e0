/*
 * Zip64 end-of-central-directory record model with 64-bit entry counts, central directory size and
 * offset.
 */
package app.zip;

import app.base.HeaderBase;

public final class Zip64EndOfCentralDirectoryRecord extends HeaderBase {
    public long size;
    public int versionMadeBy;
    public int versionNeeded;
    public int diskNumber;
    public int diskWithCentralDirectory;
    public long entriesOnDisk;
    public long totalEntries;
    public long centralDirectorySize;
    /**
     * Starts at -1 rather than 0, so an offset that was never filled in cannot be mistaken for a
     * real offset of 0.
     */
    public long centralDirectoryOffset = -1L;

    public Zip64EndOfCentralDirectoryRecord() {
        super(2, false);
    }

    /**
     * The RecordSize accessors use size, and the ThisDisk accessors use diskNumber and
     * entriesOnDisk.
     */
    public long getRecordSize() { return size; }
    public void setRecordSize(long recordSize) { this.size = recordSize; }
    public int getNumberOfThisDisk() { return diskNumber; }
    public void setNumberOfThisDisk(int n) { this.diskNumber = n; }
    public long getEntriesOnThisDisk() { return entriesOnDisk; }
    public void setEntriesOnThisDisk(long n) { this.entriesOnDisk = n; }
}
