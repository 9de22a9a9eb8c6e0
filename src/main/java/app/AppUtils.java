package app;

import android.content.Context;
import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The older backup screen's file backup: a zip of the app's databases folder, each entry named by
 * its path below the app's data folder, so that a restore copies the entries back in place.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The folder backups are written to and unpacked in (the cache's "backup" folder). */
    public static String getBackupDir(Context context) {
        return com.bumptech.glide.f_2.u(context);
    }

    /** Writes a new backup zip and returns it, or null when it could not be written. */
    public static File createBackupFile(Context context) {
        // The write-ahead log is folded into the database file first, so the copy holds every change.
        try (Cursor cursor = HabitsDataBase.getInstance().getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)")) {
            cursor.moveToFirst();
        }
        File dataDir = new File(context.getApplicationInfo().dataDir);
        File folder = new File(getBackupDir(context));
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File zip = new File(folder, "backup_" + System.currentTimeMillis() + ".bak");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            addTree(out, new File(dataDir, "databases"), "databases/");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return zip;
    }

    private static void addTree(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addTree(out, file, prefix + file.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            out.closeEntry();
        }
    }
}
