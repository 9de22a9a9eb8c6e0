package androidx.lifecycle;

/** ViewModel under its short name. */
public abstract class e0_2 extends ViewModel {
}
