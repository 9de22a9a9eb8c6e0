package v4;

import inject.ProviderHandler;
import inject.ValueProvider;

/**
 * A provider that is filled in later, once: until then {@link #delegate} is {@link #EMPTY} and
 * {@link #handler} waits to hear the real provider.
 */
public class OnceProvider implements ValueProvider {
    public static final ValueProvider EMPTY = () -> null;

    public ValueProvider delegate;
    public ProviderHandler handler;

    public OnceProvider(ProviderHandler handler, ValueProvider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
