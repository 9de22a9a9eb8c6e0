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
    public String comment = "";

    /**
     * The signature is fixed to END_OF_CENTRAL_DIRECTORY. Counts and offsets start at zero, and
     * comment starts non-null.
     */
    public EndOfCentralDirectoryRecord() {
        super(2, false);
        this.signature = HeaderSignature.END_OF_CENTRAL_DIRECTORY;
    }
}
