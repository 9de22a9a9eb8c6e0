package app.zip;

import app.directory.CentralDirectory;

import java.io.File;
import java.util.ArrayList;

public final class ZipModel implements Cloneable {
    public File zipFile;
    public final ArrayList fileHeaders = new ArrayList<>();
    public EndOfCentralDirectoryRecord endOfCentralDirectoryRecord;
    public Zip64EndOfCentralDirectoryRecord zip64EndOfCentralDirectoryRecord;
    public Zip64EndOfCentralDirectoryLocator zip64EndOfCentralDirectoryLocator;
    public boolean isSplitArchive;
    public long splitLength;
    public boolean isNew;

    /**
     * Every record and the central directory are created here, so none are null after construction.
     * splitLength starts at -1 and the archive starts non-split.
     */
    public ZipModel() {
        new ArrayList();
        this.centralDirectory = new CentralDirectory(3);
        this.endOfCentralDirectoryRecord = new EndOfCentralDirectoryRecord();
        this.zip64EndOfCentralDirectoryLocator = new Zip64EndOfCentralDirectoryLocator(2, false);
        this.zip64EndOfCentralDirectoryRecord = new Zip64EndOfCentralDirectoryRecord();
        this.isSplitArchive = false;
        this.splitLength = -1;
    }

    /**
     * Object.clone is shallow: the copy shares fileHeaders, centralDirectory and every record object
     * with this model.
     */
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isZip64Format;
    public CentralDirectory centralDirectory;

    public Zip64EndOfCentralDirectoryLocator getZip64Locator() { return zip64EndOfCentralDirectoryLocator; }
    public void setZip64Locator(Zip64EndOfCentralDirectoryLocator l) { this.zip64EndOfCentralDirectoryLocator = l; }
    public Zip64EndOfCentralDirectoryRecord getZip64Record() { return zip64EndOfCentralDirectoryRecord; }
    public void setZip64Record(Zip64EndOfCentralDirectoryRecord r) { this.zip64EndOfCentralDirectoryRecord = r; }
}
