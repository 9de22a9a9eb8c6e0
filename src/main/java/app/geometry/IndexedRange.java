package app.geometry;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.adapter.HabitsSchema;

public final class IndexedRange extends Migration {

    public final int index;

    public final int start;

    public final int end;

    /**
     * The constructor takes start, end, index, which differs from the field order.
     */
    public IndexedRange(int start, int end, int index) {
        super(start, end);
        this.index = index;
        this.start = start;
        this.end = end;
    }

    /**
     * One step of the habits_db.db upgrade chain (HabitsDataBase.MIGRATION_x_y). The SQL of the
     * single steps is not in the tree; each step brings in the tables, columns and indices of the
     * version-25 schema that the file lacks, so an older file comes up with its rows kept.
     */
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        HabitsSchema.upgrade(db);
    }
}
