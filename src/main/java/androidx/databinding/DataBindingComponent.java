package androidx.databinding;

/**
 * The data binding component that the Android build generates for an app; this app declares no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
