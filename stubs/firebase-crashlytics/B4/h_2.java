package B4;

/** Stand-in for Crashlytics' worker task around a job (short name B4.h_2): running it drops the job. */
public final class h_2 implements Runnable {
    public final n job;

    public h_2(int kind, n job) {
        this.job = job;
    }

    @Override
    public void run() {
    }
}
