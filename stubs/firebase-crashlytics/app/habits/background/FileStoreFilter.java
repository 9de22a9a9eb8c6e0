package app.habits.background;

import java.io.File;
import java.io.FilenameFilter;

/** Stand-in for the crash reporter's filter of report files: the files named as crash reports (".cls"). */
public class FileStoreFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".cls");
    }
}
