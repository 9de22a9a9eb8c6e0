/*
 * Wraps another ValueAdapter so JSON null passes straight through: a null token reads as Java null
 * and a null value is written as JSON null. Anything else goes to the delegate.
 */
package moshi.internal.adapters;

import json.ValueAdapter;
import json.ValueReader;
import json.ValueWriter;

import com.squareup.moshi.JsonReader;

public final class NullSafeJsonAdapter extends ValueAdapter {
    public final ValueAdapter delegate;

    public NullSafeJsonAdapter(ValueAdapter delegate) {
        this.delegate = delegate;
    }

    @Override // json.ValueAdapter
    public final Object fromJson(ValueReader reader) {
        if (reader.peekToken() != JsonReader.Token.NULL) {
            return this.delegate.fromJson(reader);
        }
        // The null token must be consumed here; otherwise the reader would not advance past it and
        // the next read would see the same null.
        reader.nextNull();
        return null;
    }

    @Override // json.ValueAdapter
    public final void toJson(ValueWriter writer, Object obj) {
        if (obj == null) {
            writer.writeNull();
        } else {
            this.delegate.toJson(writer, obj);
        }
    }

    public final String toString() {
        return this.delegate + ".nullSafe()";
    }
}
