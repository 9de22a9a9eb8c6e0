package x4;

/**
 * Stand-in for FirebaseCrashlytics as the code reaches it (short name x4.c_2; the library is not
 * served by the registry): a is its core, a.g the crash controller, a.g.d its worker. Tasks handed
 * to the worker are taken and dropped, so recorded exceptions go nowhere.
 */
public final class c_2 {
    public final Core a = new Core();

    public static final class Core {
        public final Controller g = new Controller();
    }

    public static final class Controller {
        public final Worker d = new Worker();
    }

    public static final class Worker {
        public void z(Runnable task) {
            // taken and dropped
        }
    }
}
