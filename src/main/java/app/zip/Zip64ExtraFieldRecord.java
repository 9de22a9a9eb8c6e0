/*
 * Zip64 extended-information extra field model carrying 64-bit sizes, the local header offset and
 * the starting disk.
 */
package app.zip;

import app.base.HeaderBase;

public final class Zip64ExtraFieldRecord extends HeaderBase {
    public long uncompressedSize;
    public long compressedSize;
    public long localHeaderOffset;
    public int diskStartNumber;

    public Zip64ExtraFieldRecord(int i, boolean z) {
        super(i, z);
    }

    /**
     * The DiskNumberStart accessors map to diskStartNumber.
     */
    public int getDiskNumberStart() { return diskStartNumber; }
    public void setDiskNumberStart(int diskNumberStart) { this.diskStartNumber = diskNumberStart; }
}
