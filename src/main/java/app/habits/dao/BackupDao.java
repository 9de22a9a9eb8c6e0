/*
 * Serves the backup list as LiveData. The query is packed in a callable that Room's invalidation
 * tracker runs again each time the Backup table is written, so observers get a fresh list without
 * polling for it.
 */
package app.habits.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.BackupEntity;

import java.util.ArrayList;
import java.util.List;

// Room DAO of the backup files made on this device (table Backup), reached as HabitsDataBase.backupDao().
public final class BackupDao {
    public final HabitsDataBase database;

    public BackupDao(HabitsDataBase database) {
        this.database = database;
    }

    /** Every backup, newest first; the list is read again whenever the Backup table changes. */
    public LiveData<List<BackupEntity>> getAllBackups() {
        // The false argument runs the read outside a transaction. Each run of the lambda acquires
        // its own query and builds a new list, so earlier emitted lists are not changed.
        return database.getInvalidationTracker().createLiveData(new String[]{"Backup"}, false, () -> {
            final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Backup ORDER BY backup_id DESC", 0);
            final Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Column indexes are looked up once, before the loop. The nullable path, type and
                // time columns become null when empty, while backup_id is always read as a long.
                final int idIndex = b_2.n(cursor, "backup_id");
                final int pathIndex = b_2.n(cursor, "backup_path");
                final int typeIndex = b_2.n(cursor, "type");
                final int timeIndex = b_2.n(cursor, "create_time");
                final List<BackupEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final BackupEntity backup = new BackupEntity();
                    backup.setBackup_id(cursor.getLong(idIndex));
                    backup.setBackup_path(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                    backup.setType(cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex));
                    backup.setCreate_time(cursor.isNull(timeIndex) ? null : cursor.getString(timeIndex));
                    result.add(backup);
                }
                return result;
            } finally {
                // Both the cursor and the pooled query are released even if mapping a row throws.
                cursor.close();
                query.release();
            }
        });
    }
}
