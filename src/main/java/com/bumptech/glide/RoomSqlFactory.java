package com.bumptech.glide;

import androidx.room.RoomSQLiteQuery;

/** Room's pooled query (in the argument order its callers use) and the window setup of c_2, under this name. */
public final class RoomSqlFactory {
    private RoomSqlFactory() {
    }

    /** A pooled query for sql with argumentCount bind slots. */
    public static RoomSQLiteQuery acquire(int argumentCount, String sql) {
        return c_2.a(argumentCount, sql);
    }

    /** The same window setup as c_2.F. */
    public static void setupWindow(Object host, android.view.View view, Object activity, boolean bottom) {
        c_2.F(host, view, activity, bottom);
    }
}
