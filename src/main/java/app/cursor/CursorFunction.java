package app.cursor;

import android.database.Cursor;

/** Reads a query's cursor; kind 2 answers whether the query found a row. */
public final class CursorFunction {
    public final int kind;

    public CursorFunction(int kind) {
        this.kind = kind;
    }

    public Object apply(Cursor cursor) {
        return Boolean.valueOf(cursor.moveToNext());
    }
}
