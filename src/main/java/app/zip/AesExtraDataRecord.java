/*
 * Model of the AES extra data record for encrypted zip entries. By default it describes AES
 * version two with a 256-bit key and DEFLATE as the compression method of the entry data.
 */
package app.zip;

import app.base.HeaderBase;

import net.lingala.zip4j.headers.HeaderSignature;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionMethod;

public final class AesExtraDataRecord extends HeaderBase {
    public int dataSize = 7;
    public String vendorId = "AE";
    public AesVersion aesVersion = AesVersion.TWO;
    public AesKeyStrength aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256;
    public CompressionMethod compressionMethod = CompressionMethod.DEFLATE;

    public AesExtraDataRecord() {
        super(2, false);
        // The signature is assigned after the HeaderBase constructor returns, marking this record
        // as the AES extra data record.
        this.signature = HeaderSignature.AES_EXTRA_DATA_RECORD;
    }

    /**
     * The KeyStrength accessors read and write aesKeyStrength.
     */
    public AesKeyStrength getKeyStrength() { return aesKeyStrength; }
    public void setKeyStrength(AesKeyStrength keyStrength) { this.aesKeyStrength = keyStrength; }
}
