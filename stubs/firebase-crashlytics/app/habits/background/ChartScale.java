package app.habits.background;

import android.util.Log;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import persistence.ReportPersistence;
import tasks.CompletionSignal;

/**
 * Stand-in for the crash-reporting controller as the background tasks reach it (short name
 * ChartScale; crash reporting is not rebuilt): its report folders, the signals that unsent reports
 * were handled and that sending may start, and its worker. No report is ever written or sent.
 */
public class ChartScale {
    /** The files in the reports folder that are crash reports. */
    public static final FileStoreFilter REPORT_FILE_FILTER = new FileStoreFilter();

    public final ReportFiles reportFiles;
    public final SessionReporter sessionReporter;
    public final CompletionSignal unsentReportsSignal = new CompletionSignal();
    public final ReportSender reportSender = new ReportSender();
    public final Worker worker = new Worker();

    public ChartScale(File root) {
        this.reportFiles = new ReportFiles(new File(root, "reports"));
        this.sessionReporter = new SessionReporter(new ReportPersistence(root));
    }

    /** A message for the crash log; it goes to the system log. */
    public static void log(ChartScale controller, String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    /** The folder the reports lie in. */
    public static final class ReportFiles {
        public final File reportsDir;

        public ReportFiles(File reportsDir) {
            this.reportsDir = reportsDir;
        }
    }

    /** Writes the sessions' reports through its persistence. */
    public static final class SessionReporter {
        public final Object persistence;

        public SessionReporter(Object persistence) {
            this.persistence = persistence;
        }
    }

    /** The controller's one background thread. */
    public static final class Worker {
        public final ExecutorService executorService = Executors.newSingleThreadExecutor();
    }
}
