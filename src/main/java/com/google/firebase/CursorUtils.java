package com.google.firebase;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's cursor column lookup under the name the Java query code calls. */
public final class CursorUtils {
    private CursorUtils() {
    }

    /** The index of the named column; throws when the cursor has no such column. */
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
