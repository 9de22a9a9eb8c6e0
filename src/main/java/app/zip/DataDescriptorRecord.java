package app.zip;

import app.base.HeaderBase;

public final class DataDescriptorRecord extends HeaderBase {
    public long crc32;
    public byte[] rawData;
    public int compressedSize;

    /**
     * Both arguments pass straight to HeaderBase.
     */
    public DataDescriptorRecord(int i, boolean z) {
        super(i, z);
    }

    /** The extra-field record's header id, its data size and its data, as the zip reader splits them. */
    public long header;
    public int dataSize;
    public byte[] data;
}
