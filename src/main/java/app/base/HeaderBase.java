package app.base;

import net.lingala.zip4j.headers.HeaderSignature;

/**
 * Common base of the zip header records in app.zip: the signature that the zip reader sets on
 * each record it reads. The constructor's two arguments are what each record passes up.
 */
public abstract class HeaderBase {
    public HeaderSignature signature;

    public HeaderBase(int kind, boolean flag) {
    }
}
