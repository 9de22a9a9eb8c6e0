package loaders;

import androidx.lifecycle.e0_2;

/** The view model that keeps an owner's loaders across configuration changes. */
public class LoaderStore extends e0_2 {
}
