/*
 * Mutable model shared by local and central-directory zip entry headers. It holds sizes, CRC,
 * name, encryption and Zip64 data as public fields plus a few bean-style accessors. Sizes and CRC
 * start at 0 and encryptionMethod at NONE, while other reference fields start null. Equality looks
 * only at fileName, so two headers with one name but different sizes compare equal.
 */
package app.zip;

import app.base.HeaderBase;

import java.util.List;

import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public abstract class AbstractFileHeader extends HeaderBase {
    public int versionMadeBy;
    public CompressionMethod compressionMethod;
    public long lastModFileTime;
    public long crc32 = 0L;
    public long compressedSize = 0L;
    public long uncompressedSize = 0L;
    public int fileNameLength;
    public int extraFieldLength;
    public String fileName;
    public boolean encrypted;
    public EncryptionMethod encryptionMethod = EncryptionMethod.NONE;
    public AesExtraDataRecord aesExtraDataRecord;
    public boolean zip64Format;
    /**
     * When set, CentralDirectoryFileHeader takes the localHeaderOffset from this record instead of
     * its own for equality and hashing.
     */
    public Zip64ExtraFieldRecord zip64ExtraDataRecord;
    public byte[] extraFieldBytes;
    public boolean isDirectory;
    public List extraDataRecords;
    public boolean dataDescriptorPresent;

    public AbstractFileHeader() {
        super(2, false);
    }

    public boolean equals(Object obj) {
        if (obj != null) {
            if (obj instanceof AbstractFileHeader) {
                // This header's fileName must be non-null or this throws NullPointerException; a
                // null name on the other header simply gives false.
                return this.fileName.equals(((AbstractFileHeader) obj).fileName);
            }
            return false;
        }
        return false;
    }

    /** Bit 11 of the general purpose flag: name and comment are UTF-8. */
    public boolean fileNameUtf8;

    public boolean isEncrypted() { return encrypted; }
    public void setEncrypted(boolean encrypted) { this.encrypted = encrypted; }
    /**
     * The DataDescriptorExists accessors read and write the dataDescriptorPresent field.
     */
    public boolean getDataDescriptorExists() { return dataDescriptorPresent; }
    public void setDataDescriptorExists(boolean exists) { this.dataDescriptorPresent = exists; }
    /**
     * The LastModifiedTime accessors use lastModFileTime, and the Crc accessors below use crc32.
     */
    public long getLastModifiedTime() { return lastModFileTime; }
    public void setLastModifiedTime(long time) { this.lastModFileTime = time; }
    public long getCrc() { return crc32; }
    public void setCrc(long crc) { this.crc32 = crc; }
    public Zip64ExtraFieldRecord getZip64ExtraField() { return zip64ExtraDataRecord; }
    public void setZip64ExtraField(Zip64ExtraFieldRecord r) { this.zip64ExtraDataRecord = r; }
}
