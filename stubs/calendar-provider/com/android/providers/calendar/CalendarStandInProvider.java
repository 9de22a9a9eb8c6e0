// Stand-in for the phone's calendar provider (CalendarContract, authority com.android.calendar):
// Robolectric has none. It is the phone's, not the app's, so the app's manifest does not name it;
// the test host creates it as a phone has it. Calendars, events and reminders are kept in an
// in-memory SQLite database with the columns the app reads and writes (calendar.CalendarUtils);
// query parameters (the sync-adapter ones) are taken and ignored, a row URI (.../events/7) narrows
// to that row.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.List;

/**
 * Maps the URI's first segment to one of three tables in a single SQLite database and runs each
 * call on it directly.
 */
public class CalendarStandInProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name keeps the database in memory only, unlike the phone's provider, which stores
        // it on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                        + Calendars.NAME + " TEXT, " + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                        + Calendars.CALENDAR_COLOR + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                        + Calendars.VISIBLE + " INTEGER, " + Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                        + Calendars.CAN_MODIFY_TIME_ZONE + " INTEGER, " + Calendars.SYNC_EVENTS + " INTEGER, "
                        + Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.CAN_ORGANIZER_RESPOND + " INTEGER, "
                        + Calendars.MAX_REMINDERS + " INTEGER, " + Calendars.ALLOWED_REMINDERS + " TEXT, "
                        + Calendars.ALLOWED_AVAILABILITY + " TEXT, " + Calendars.ALLOWED_ATTENDEE_TYPES + " TEXT, "
                        + Calendars.IS_PRIMARY + " INTEGER)");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Events.CALENDAR_ID + " INTEGER, " + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                        + Events.DURATION + " TEXT, " + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                        + Events.EVENT_LOCATION + " TEXT, " + Events.EVENT_TIMEZONE + " TEXT, "
                        + Events.ACCESS_LEVEL + " INTEGER, " + Events.STATUS + " INTEGER, "
                        + Events.HAS_ALARM + " INTEGER, " + Events.AVAILABILITY + " INTEGER, " + Events.RRULE + " TEXT)");
                db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Reminders.EVENT_ID + " INTEGER, " + Reminders.MINUTES + " INTEGER, "
                        + Reminders.METHOD + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table that the URI's first path segment names (calendars, events, reminders). */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String first = segments.isEmpty() ? "" : segments.get(0);
        switch (first) {
            case "calendars":
                return "Calendars";
            case "events":
                return "Events";
            case "reminders":
                return "Reminders";
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /** A row URI adds its id to the selection. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No required column is checked here, whereas the phone's provider rejects an event
        // lacking a start time or time zone.
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type, unlike the phone's provider, which names one for each table's URIs.
        return null;
    }
}
