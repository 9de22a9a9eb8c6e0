package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * The lifecycle-ktx helpers under the short names the app calls: a = asLiveData,
 * h = lifecycleScope, j = viewModelScope, k = ViewModelProvider(owner, factory) whose r = get.
 */
public final class Z_2 {
    private Z_2() {
    }

    public static <T> LiveData<T> a(Flow<? extends T> flow) {
        return FlowLiveDataConversions.asLiveData(flow);
    }

    public static LifecycleCoroutineScope h(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope j(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static Provider k(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        return new Provider(owner, factory);
    }

    /** ViewModelProvider; r = get. */
    public static final class Provider extends ViewModelProvider {
        Provider(ViewModelStoreOwner owner, Factory factory) {
            super(owner, factory);
        }

        public <T extends ViewModel> T r(Class<T> modelClass) {
            return get(modelClass);
        }
    }
}
