package androidx.navigation;

import androidx.lifecycle.e0_2;

/** The view model that keeps a navigation host's state across configuration changes, under its short name. */
public class r_2 extends e0_2 {
}
