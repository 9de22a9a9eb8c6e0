package androidx.navigation;

import androidx.lifecycle.ViewModel;

/** The view model that keeps a navigation host's state across configuration changes, under its short name. */
public class r_2 extends ViewModel {
}
