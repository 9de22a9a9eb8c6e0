/*
 * Immutable value pairing a label with an enabled flag and a kind code; the kind changes only how
 * toString renders it.
 */
package app.ads;

public final class FlagValue {

    public final int kind;

    public final String label;

    public final boolean enabled;

    public FlagValue(String label, int kind, boolean enabled) {
        this.kind = kind;
        this.label = label;
        this.enabled = enabled;
    }

    public FlagValue(String label, boolean enabled) {
        // The two-argument form fixes kind at 1, so toString falls back to Object's default; only
        // kind 0 gives the brace form, e.g. label a with true prints {a}true.
        this.kind = 1;
        this.enabled = enabled;
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return "{" + label + "}" + enabled;
            default:
                return super.toString();
        }
    }
}
