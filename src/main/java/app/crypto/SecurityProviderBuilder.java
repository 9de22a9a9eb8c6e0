package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import javax.crypto.NoSuchPaddingException;

/** Gets an engine instance for an algorithm from one provider, or from the default ones when provider is null. */
public interface SecurityProviderBuilder {
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
