/*
 * Local zip file header model whose hasDataDescriptor field is separate from the inherited
 * dataDescriptorPresent.
 */
package app.zip;

import net.lingala.zip4j.headers.HeaderSignature;

public final class LocalFileHeader extends AbstractFileHeader {
    public boolean hasDataDescriptor;

    public LocalFileHeader() {
        this.signature = HeaderSignature.LOCAL_FILE_HEADER;
    }
}
