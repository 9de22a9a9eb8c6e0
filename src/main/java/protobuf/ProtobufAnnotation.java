/*
 * Holds a field tag and an integer encoding and presents them through the Protobuf annotation
 * interface, so the encoder can be given the annotation as an object. equals, hashCode and
 * toString follow the Annotation contract, so an instance matches a reflected @Protobuf that has
 * the same tag and encoding.
 */
package protobuf;

import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Annotation;

/** An instance of the @Protobuf annotation, as the proto encoder reads field tags from it. */
public final class ProtobufAnnotation implements Protobuf {
    private final int tag;
    private final Protobuf.IntEncoding intEncoding;

    public ProtobufAnnotation(int tag, Protobuf.IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        // Reports Protobuf rather than this class, so the instance is treated as a @Protobuf
        // annotation.
        return Protobuf.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Protobuf)) return false;
        Protobuf other = (Protobuf) o;
        // Accepts any Protobuf implementation, so a reflected annotation and this instance compare
        // equal when their values agree.
        return tag == other.tag() && intEncoding.equals(other.intEncoding());
    }

    @Override
    public int hashCode() {
        // As java.lang.annotation.Annotation defines it: sum of (127 * name hash) ^ value hash.
        return ((127 * "tag".hashCode()) ^ tag) + ((127 * "intEncoding".hashCode()) ^ intEncoding.hashCode());
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + ", intEncoding=" + intEncoding + ')';
    }
}
