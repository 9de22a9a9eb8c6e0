/*
 * Wraps another ValueAdapter and rejects JSON null in both directions with a JsonDataException
 * that names the current path; any other value goes to the delegate unchanged.
 */
package moshi.internal.adapters;

import json.ValueAdapter;
import json.ValueReader;
import json.ValueWriter;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

public final class NonNullJsonAdapter extends ValueAdapter {
    public final ValueAdapter delegate;

    public NonNullJsonAdapter(ValueAdapter delegate) {
        this.delegate = delegate;
    }

    @Override // json.ValueAdapter
    public final Object fromJson(ValueReader reader) {
        // Only peeks: when it throws, the null token is still unread in the reader.
        if (reader.peekToken() != JsonReader.Token.NULL) {
            return this.delegate.fromJson(reader);
        }
        throw new JsonDataException("Unexpected null at " + reader.getPath());
    }

    @Override // json.ValueAdapter
    public final void toJson(ValueWriter writer, Object obj) {
        // The check happens before anything is written, so a null value leaves the writer
        // untouched.
        if (obj != null) {
            this.delegate.toJson(writer, obj);
            return;
        }
        throw new JsonDataException("Unexpected null at " + writer.getPath());
    }

    public final String toString() {
        return this.delegate + ".nonNull()";
    }
}
