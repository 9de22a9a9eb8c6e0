package X2;

import G.A_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Stand-in for the Firebase Analytics upload engine (short name X2.e1_2; the library is not served
 * by the registry). Nothing is queued or uploaded on this machine: n is an empty queue, m reports no
 * network, and the steps do nothing. I, J, K, z and E hold the state that the code's upload-answer
 * callback keeps between uploads.
 */
public final class e1_2 {
    private final Worker worker = new Worker();
    public final K_2 logger = new K_2();
    public final Timers t = new Timers();
    public final QueueStore n;
    public final NetworkMonitor m;
    /** Row ids of the bundles in the running upload. */
    public List<Long> I;
    /** Row ids of bundles whose delete may fail. */
    public List<Long> J;
    public long K;
    /** When uploads were disabled after a database error; 0 while they are enabled. */
    public long z;
    /** Whether an upload is running. */
    public boolean E;

    public e1_2(Object measurement) {
        n = new QueueStore(measurement);
        m = new NetworkMonitor(measurement);
    }

    /** Checks that a part is there. */
    public static void I(A_2 part) {
        if (part == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public Worker a() {
        return worker;
    }

    public K_2 d() {
        return logger;
    }

    /** Checks the calling thread. */
    public void g() {
    }

    /** Checks that the engine was set up. */
    public void e() {
    }

    /** Plans the next upload. */
    public void D() {
    }

    public void B() {
    }

    public boolean F() {
        return false;
    }

    public void u() {
    }

    public static final class Worker {
        /** Checks the calling thread. */
        public void y() {
        }
    }

    public static final class Timers {
        public final Timer r = new Timer();
        public final Timer s = new Timer();
        public final Timer t = new Timer();
    }

    public static final class Timer {
        public long value;

        public void b(long time) {
            value = time;
        }
    }

    /** The queue of bundles to upload; it stays empty here. */
    public static final class QueueStore extends A_2 {
        QueueStore(Object measurement) {
            super(measurement);
        }

        public void y() {
        }

        public void z() {
        }

        public SQLiteDatabase Q() {
            throw new IllegalStateException("No measurement database on this machine");
        }

        public void c0() {
        }

        public void D() {
        }

        public void d0() {
        }

        public void e0(List<Long> ids) {
        }
    }

    public static final class NetworkMonitor extends A_2 {
        NetworkMonitor(Object measurement) {
            super(measurement);
        }

        public boolean M() {
            return false;
        }
    }
}
