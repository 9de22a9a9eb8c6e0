package v4;

import inject.ValueProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A set of values from providers: providers added before the set is first read wait in
 * {@link #pendingProviders}; {@link #providers} is null until then and holds the values after.
 */
public class LazyProviderSet {
    public volatile Set<Object> providers;
    public final Set<ValueProvider> pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public LazyProviderSet(Collection<ValueProvider> initial) {
        pendingProviders.addAll(initial);
    }

    /** The values; the pending providers are asked the first time. */
    public synchronized Set<Object> get() {
        if (providers == null) {
            Set<Object> values = Collections.synchronizedSet(new HashSet<>());
            for (ValueProvider provider : pendingProviders) {
                Object value = provider.get();
                if (value != null) values.add(value);
            }
            pendingProviders.clear();
            providers = values;
        }
        return Collections.unmodifiableSet(providers);
    }
}
