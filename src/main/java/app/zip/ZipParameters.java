/*
 * Options for adding entries to a zip: compression, encryption and AES settings, names inside the
 * archive, hidden file and folder handling, timestamps, entry size, overwrite behaviour and
 * symbolic-link handling. The no-argument constructor leaves every field at its Java default of
 * null, false or 0. The copy constructor builds a field-by-field copy of another instance.
 */
package app.zip;

import net.lingala.zip4j.model.ZipParameters$SymbolicLinkAction;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public final class ZipParameters {
    public CompressionMethod compressionMethod;
    public CompressionLevel compressionLevel;
    public boolean encryptFiles;
    public EncryptionMethod encryptionMethod;
    public boolean readHiddenFiles;
    public AesKeyStrength aesKeyStrength;
    public AesVersion aesVersion;
    public String fileNameInZip;
    public String rootFolderNameInZip;
    public boolean includeRootFolder;
    public long lastModifiedTime;
    public long lastModifiedFileTime;
    public long entrySize;
    public boolean readHiddenFolders;
    public boolean overrideExistingFiles;
    public ZipParameters$SymbolicLinkAction symbolicLinkAction;

    /**
     * A caller must set compressionMethod, encryptionMethod and the other enum fields, since they
     * start null here.
     */
    public ZipParameters() {
    }

    public ZipParameters(ZipParameters zipParameters) {
        // Each field given a default in this block is assigned again from the source below, so the
        // copy matches the source exactly. For example, a source made with the no-argument
        // constructor yields a null compressionMethod, not DEFLATE.
        this.compressionMethod = CompressionMethod.DEFLATE;
        this.compressionLevel = CompressionLevel.NORMAL;
        this.encryptFiles = false;
        this.encryptionMethod = EncryptionMethod.NONE;
        this.readHiddenFiles = true;
        this.aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256;
        this.aesVersion = AesVersion.TWO;
        this.includeRootFolder = true;
        this.lastModifiedFileTime = 0L;
        this.entrySize = -1L;
        this.readHiddenFolders = true;
        this.overrideExistingFiles = true;
        this.symbolicLinkAction = ZipParameters$SymbolicLinkAction.INCLUDE_LINKED_FILE_ONLY;
        // A null source throws NullPointerException at this first read. Each field is reassigned
        // rather than mutated, so later changes to either object do not affect the other.
        this.compressionMethod = zipParameters.compressionMethod;
        this.compressionLevel = zipParameters.compressionLevel;
        this.encryptFiles = zipParameters.encryptFiles;
        this.encryptionMethod = zipParameters.encryptionMethod;
        this.readHiddenFiles = zipParameters.readHiddenFiles;
        this.aesKeyStrength = zipParameters.aesKeyStrength;
        this.aesVersion = zipParameters.aesVersion;
        this.includeRootFolder = zipParameters.includeRootFolder;
        // lastModifiedTime, fileNameInZip and rootFolderNameInZip have no default above and come
        // only from the source.
        this.lastModifiedTime = zipParameters.lastModifiedTime;
        this.fileNameInZip = zipParameters.fileNameInZip;
        this.rootFolderNameInZip = zipParameters.rootFolderNameInZip;
        this.lastModifiedFileTime = zipParameters.lastModifiedFileTime;
        // entrySize is copied as is, including the -1 that the source's own copy constructor would
        // have given it.
        this.entrySize = zipParameters.entrySize;
        this.readHiddenFolders = zipParameters.readHiddenFolders;
        this.overrideExistingFiles = zipParameters.overrideExistingFiles;
        this.symbolicLinkAction = zipParameters.symbolicLinkAction;
    }
}
