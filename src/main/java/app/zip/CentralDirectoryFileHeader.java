/*
 * Central-directory entry header that adds version-needed, flag bytes, comment, attributes and the
 * local header offset to AbstractFileHeader. Its equals and hashCode combine the file name with an
 * offset key, so two entries sharing a name stay distinct when their local headers sit at
 * different offsets.
 */
package app.zip;

import java.util.Objects;

import net.lingala.zip4j.headers.HeaderSignature;

public final class CentralDirectoryFileHeader extends AbstractFileHeader {
    public int versionNeeded;
    public byte[] generalPurposeFlag;
    public String comment;
    public byte[] commentBytes;
    public long externalFileAttributes;

    public CentralDirectoryFileHeader() {
        // Only the signature is set here; everything else keeps the AbstractFileHeader defaults.
        this.signature = HeaderSignature.CENTRAL_DIRECTORY;
    }

    /**
     * Requires the exact class, an equal fileName and the same offset key. That key is the Zip64
     * localHeaderOffset when a Zip64 record exists, otherwise localHeaderOffset.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && CentralDirectoryFileHeader.class == obj.getClass()) {
                // super.equals compares only fileName, and it throws if this header's fileName is
                // null.
                if (!super.equals(obj)) {
                    return false;
                }
                CentralDirectoryFileHeader centralDirectoryFileHeader = (CentralDirectoryFileHeader) obj;
                Zip64ExtraFieldRecord zip64ExtraFieldRecord = this.zip64ExtraDataRecord;
                // For example, if this header has a Zip64 record with localHeaderOffset 100 and
                // the other has no record but localHeaderOffset 100, both keys are 100, so with
                // equal names the headers match.
                long j = zip64ExtraFieldRecord != null ? zip64ExtraFieldRecord.localHeaderOffset : localHeaderOffset;
                Zip64ExtraFieldRecord zip64ExtraFieldRecord2 = centralDirectoryFileHeader.zip64ExtraDataRecord;
                if (j == (zip64ExtraFieldRecord2 != null ? zip64ExtraFieldRecord2.localHeaderOffset : centralDirectoryFileHeader.localHeaderOffset)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String fileName = this.fileName;
        Zip64ExtraFieldRecord zip64ExtraFieldRecord = this.zip64ExtraDataRecord;
        // Hashes the same name and offset key that equals compares, which keeps the two
        // consistent. Objects.hash boxes the long and accepts a null name.
        return Objects.hash(fileName, zip64ExtraFieldRecord != null ? zip64ExtraFieldRecord.localHeaderOffset : localHeaderOffset);
    }

    public final String toString() {
        // Returns null when fileName is unset.
        return this.fileName;
    }

    public int diskNumberStart;
    public byte[] externalAttributes;
    public long localHeaderOffset;

    /**
     * The FileComment accessors use the comment string only; commentBytes is not changed by them.
     */
    public String getFileComment() { return comment; }
    public void setFileComment(String fileComment) { this.comment = fileComment; }
}
