/*
 * Model of a zip end-of-central-directory record. It holds disk numbers, entry counts, the central
 * directory's size and offset, a comment, and its own position in the file.
 */
package app.zip;

import app.base.HeaderBase;

import net.lingala.zip4j.headers.HeaderSignature;

public final class EndOfCentralDirectoryRecord extends HeaderBase {
    public int diskNumber;
    public int diskWithCentralDirectory;
    public int entriesOnDisk;
    public int totalEntries;
    public long centralDirectorySize;
    public long centralDirectoryOffset;
    /**
     * Starts as an empty string rather than null.
     */
    public String comment = "";

    public EndOfCentralDirectoryRecord() {
        super(2, false);
        // The signature is assigned after the HeaderBase constructor returns.
        this.signature = HeaderSignature.END_OF_CENTRAL_DIRECTORY;
    }

    /** Where the record starts in the file; the zip64 locator is looked for 20 bytes before it. */
    public long recordOffset;

    /**
     * The ThisDisk accessors map to diskNumber and entriesOnDisk.
     */
    public int getNumberOfThisDisk() { return diskNumber; }
    public void setNumberOfThisDisk(int n) { this.diskNumber = n; }
    public int getEntriesOnThisDisk() { return entriesOnDisk; }
    public void setEntriesOnThisDisk(int n) { this.entriesOnDisk = n; }
}
