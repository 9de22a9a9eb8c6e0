/*
 * Two builders over six untyped fields. Each call casts the fields to the types one value object
 * needs. It names every required field that is still null in an IllegalStateException, and
 * otherwise passes all six to the constructor. The same fields mean different things to each
 * builder, so fill them for the one you call.
 */
package app.habits.dao;

import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity;

import app.adapter.CalendarUtils;
import app.backup.DeviceState;
import transport.EncodedPayload;
import transport.TransportEvent;
import app.collection.KeyValueCollection;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import androidx.room.util.DBUtil;
import upsert.UpsertAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

// DAO helpers for DelayFinesRecordEntity (fine records); the same fields also back the
// device-state and transport-event builders.
// Builders of a device-state and a transport event, as R8 had merged them into DelayFinesRecordDao;
// split out of it, nothing in the app calls them.
public final class DelayFinesRecordBuilders {
    /**
     * For device state, database is a Double and the rest hold batteryVelocity, proximityOn,
     * orientation, ramUsed and diskUsed. For a transport event, database is the transport name,
     * insertAdapter an Integer and updateAdapter the payload, followed by eventMillis,
     * uptimeMillis and the metadata map.
     */
    public Object database;
    public Object insertAdapter;
    public Object updateAdapter;
    public Object deleteByRecordIdStatement;
    public Object deleteAllStatement;
    public Object upsertAdapter;

    /**
     * The Double in database is not checked and may be null; each of the other five fields must be
     * set.
     */
    public DeviceState buildDeviceState() {
        String string = "";
        // A field holding a value of another type fails here with ClassCastException before any
        // name is collected.
        if ((Integer)this.insertAdapter == null) {
            string = " batteryVelocity";
        }
        if ((Boolean)this.updateAdapter == null) {
            string += " proximityOn";
        }
        if ((Integer)this.deleteByRecordIdStatement == null) {
            string = CalendarUtils.concat(string, " orientation");
        }
        if ((Long)this.deleteAllStatement == null) {
            string = CalendarUtils.concat(string, " ramUsed");
        }
        if ((Long)this.upsertAdapter == null) {
            string = CalendarUtils.concat(string, " diskUsed");
        }
        // The text stays empty only when no checked field was null; then the object gets the six
        // values in field order.
        if (string.isEmpty()) {
            return new DeviceState((Double)this.database, (Integer)this.insertAdapter, (Boolean)this.updateAdapter, (Integer)this.deleteByRecordIdStatement, (Long)this.deleteAllStatement, (Long)this.upsertAdapter);
        }
        throw new IllegalStateException("Missing required properties:" + string);
    }

    /**
     * Here the Integer in insertAdapter goes unchecked and may be null, while the other five
     * fields are required.
     */
    public final TransportEvent buildTransportEvent() {
        String string = "";
        if ((String)this.database == null) {
            string = " transportName";
        }
        if ((EncodedPayload)this.updateAdapter == null) {
            string += " encodedPayload";
        }
        if ((Long)this.deleteByRecordIdStatement == null) {
            string = CalendarUtils.concat(string, " eventMillis");
        }
        if ((Long)this.deleteAllStatement == null) {
            string = CalendarUtils.concat(string, " uptimeMillis");
        }
        if ((HashMap)this.upsertAdapter == null) {
            string = CalendarUtils.concat(string, " autoMetadata");
        }
        if (string.isEmpty()) {
            return new TransportEvent((String)this.database, (Integer)this.insertAdapter, (EncodedPayload)this.updateAdapter, (Long)this.deleteByRecordIdStatement, (Long)this.deleteAllStatement, (HashMap)this.upsertAdapter);
        }
        throw new IllegalStateException("Missing required properties:" + string);
    }

}
