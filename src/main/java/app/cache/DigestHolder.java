/*
 * Pairs a MessageDigest with one DigestState created per holder; getDigestState returns that same
 * instance on every call, so all callers share its state.
 */
package app.cache;

import digest.DigestState;
import digest.DigestStateProvider;

import java.security.MessageDigest;

/**
 * Implementation of {@link DigestStateProvider}; simply exposes its {@link
 * DigestState}.
 */
public final class DigestHolder implements DigestStateProvider {

    public final DigestState digestState = new DigestState();

    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final DigestState getDigestState() {
        return digestState;
    }
}
