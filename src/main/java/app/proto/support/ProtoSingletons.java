/*
 * Declares fourteen separately constructed instances of a class that implements two shaded
 * protobuf interfaces from the Tink library. The class is concrete and declares no methods, so
 * those interfaces can require nothing beyond what they already implement. Each instance is its
 * own object and differs from the others under reference comparison.
 */
package app.proto.support;

import com.google.crypto.tink.shaded.protobuf.x_2;
import com.google.crypto.tink.shaded.protobuf.y_2;

public final class ProtoSingletons implements y_2, x_2 {
    /**
     * Each field gets its own constructor call during class initialization, so INSTANCE_A !=
     * INSTANCE_B.
     */
    public static final ProtoSingletons INSTANCE_A = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_B = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_C = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_D = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_E = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_F = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_G = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_H = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_I = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_J = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_K = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_L = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_M = new ProtoSingletons();
    public static final ProtoSingletons INSTANCE_N = new ProtoSingletons();
}
