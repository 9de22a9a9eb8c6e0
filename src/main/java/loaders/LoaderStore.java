package loaders;

import androidx.lifecycle.ViewModel;

/** The view model that keeps an owner's loaders across configuration changes. */
public class LoaderStore extends ViewModel {
}
