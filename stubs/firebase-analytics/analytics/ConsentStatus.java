package analytics;

import com.google.android.gms.measurement.internal.zzah;

import java.util.EnumSet;

/**
 * Stand-in for the analytics service's consent settings (not served by the registry): which consent
 * types are granted. Its text form names the granted types, separated by commas.
 */
public class ConsentStatus {
    private final EnumSet<zzah> granted;

    public ConsentStatus(EnumSet<zzah> granted) {
        this.granted = granted;
    }

    /** The consent that text names; null or empty grants nothing, unknown names are skipped. */
    public static ConsentStatus parse(String text) {
        EnumSet<zzah> granted = EnumSet.noneOf(zzah.class);
        if (text != null) {
            for (String name : text.split(",")) {
                for (zzah type : zzah.values()) {
                    if (type.name().equals(name.trim())) {
                        granted.add(type);
                    }
                }
            }
        }
        return new ConsentStatus(granted);
    }

    public boolean isGranted(zzah type) {
        return granted.contains(type);
    }
}
